// Stand-in for the Volcengine security SDK's init entry; the stand-in has nothing to protect.
package com.volcengine.mobsecBiz.metasec.ml;

public class b_2 {
    public static void a(String appId) {
    }
}
