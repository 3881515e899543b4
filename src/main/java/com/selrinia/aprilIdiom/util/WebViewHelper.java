/*
 * Sets up one WebView for a page and lets other code call JavaScript in it. initWebView stores the
 * view and page URL in static fields and passes settings to the object f_2.b() from the ren.yale
 * cachewebviewlib package, which also receives the intercepted requests. It then sets web
 * settings, installs clients for errors, permissions and downloads, and loads the page.
 * callJavaScript, getWebView and isPageOrigin read those static fields, so initWebView must run
 * first. callJavaScript also needs ActivityHolder.activity to post onto the UI thread.
 */
package com.selrinia.aprilIdiom.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelper {

    public static void callJavaScript(String funName, Object... args) {
        // Builds a javascript: URL such as javascript:onResult("1","x") for funName onResult with
        // args 1 and "x"; every argument is sent as a quoted string, and a null argument throws.
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(funName);
        sb.append("(");
        for (int i = 0; i < args.length; ++i) {
            // each argument becomes an escaped JS string literal
            sb.append(JSONObject.quote(args[i].toString()));
            if (i < args.length - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        final String script = sb.toString();
        // loadUrl has to run on the UI thread, hence the post.
        ActivityHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });

    }

    public static WebView getWebView() {
        return webView;
    }

    private static boolean isPageOrigin(Uri origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        // Matches scheme and host ignoring case and the port exactly; Uri reports -1 for an absent
        // port, so a URL without a port and the same URL with :443 don't match.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(origin.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(origin.getHost())
                && page.getPort() == origin.getPort();
    }

    private static String url;
    private static WebView webView;

    public static void initWebView(final WebView webView, final String url, final View loadingView) {
        WebViewHelper.webView = webView;
        WebViewHelper.url = url;
        // The f_2.b() object is set up before any request, because both shouldInterceptRequest
        // overrides pass requests to that same object.
        ren.yale.android.cachewebviewlib.e_2.b_2 config =
                new ren.yale.android.cachewebviewlib.e_2.b_2(ActivityHolder.activity.getApplication());
        config.s(new File(ActivityHolder.activity.getCacheDir(), "webViewCache"));
        config.q("");
        // 1024 * 1024 * 1024 is 1073741824.
        config.t(1024L * 1024 * 1024);
        config.u(60L);
        config.w(60L);
        config.v(false);
        config.r(new ren.yale.android.cachewebviewlib.h.a());
        ren.yale.android.cachewebviewlib.f_2.b().c(config);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings
                .setUseWideViewPort(true);
        webSettings
                .setLoadWithOverviewMode(true);

        // 缩放按钮是否显示
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Showing zoom controls only matters when built-in zoom is on, so this has no effect here.
        webSettings.setDisplayZoomControls(true);

        // The WebView's own HTTP cache is bypassed.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // never load plain-HTTP resources into a secure page
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webview, String url) {
                if (loadingView != null) {
                    ViewUtil.hideView(loadingView);
                }
            }
            //for android 5.0+
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest request) {
                // Used on API 21 and later, where requests arrive as objects; the string overload
                // below serves older versions.
                return ren.yale.android.cachewebviewlib.f_2.b().a(request);
            }

            //for android less than 5.0
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return ren.yale.android.cachewebviewlib.f_2.b().interceptRequest(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Both overrides defer to the default decision.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                String eventUrl = webResourceRequest.getUrl().toString();
                int statusCode = webResourceResponse.getStatusCode();
                // Only a 404 for the page URL itself is reported, not one for its sub-resources.
                if (StringUtils.equalsChars(WebViewHelper.url, eventUrl) && statusCode == 404) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("url", WebViewHelper.url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ElementReporter.reportWithExtra("jsGameError", jsonObject);
                }
            }

            // The counter belongs to this client instance, so each initWebView call starts again
            // at zero; a successful load never resets it.
            private int errorCount = 0;

            @Override
            public void onReceivedError(WebView webView, final int errorCode, String description, String failingUrl) {
                // When Prefs.isShowAd is false, errors are not reported, counted or retried.
                if (!Prefs.isShowAd()) {
                    return;
                }
                // connect failure, bad URL, host lookup failure
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_BAD_URL || errorCode == ERROR_HOST_LOOKUP) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("failingUrl", failingUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ElementReporter.reportWithExtra("jsGameError", jsonObject);
                }
                errorCount++;
                // The first three errors each reload the stored page URL; the fourth clears the
                // view with empty data and shows a dialog.
                if (errorCount <= 3) {
                    WebViewHelper.webView.loadUrl(WebViewHelper.url);
                } else {
                    webView.loadData("", null, null);
                    DialogUtil.showDialog("",
                            "");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {// 在 5.0 要加上安全权限判断。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Every requested resource is granted to the page's own origin and all other
                    // origins are denied; below API 21 the request gets no answer.
                    if (isPageOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });
        class FileDownloadListener implements DownloadListener {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtil.log("onDownloadStart.url:" + url);
                LogUtil.log("onDownloadStart.userAgent:" + userAgent);
                LogUtil.log("onDownloadStart.contentDisposition:" + contentDisposition);
                LogUtil.log("onDownloadStart.mimetype:" + mimetype);
                LogUtil.log("onDownloadStart.contentLength:" + contentLength);
                // The URL must be at least 10 characters, the length of data:image, or substring
                // throws. Such URLs are saved as images; the rest open in whatever app handles
                // ACTION_VIEW, which throws ActivityNotFoundException if no app does.
                if ("data:image".equals(url.substring(0, 10))) {
                    ImageUtil.saveBase64Image(ActivityHolder.activity, url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ActivityHolder.activity.startActivity(intent);
                }
            }
        }
        webView.setDownloadListener(new FileDownloadListener());
        // The page is loaded last, after every client and setting is in place.
        webView.loadUrl(url);
    }
}
