// Stand-in for the web cache library's interceptor: caches nothing, so the WebView loads every request itself.
package ren.yale.android.cachewebviewlib;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class f_2 {
    private static final f_2 instance = new f_2();

    public static f_2 b() {
        return instance;
    }

    public void c(e_2.b_2 config) {
    }

    public WebResourceResponse a(WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse interceptRequest(String url) {
        return null;
    }
}
