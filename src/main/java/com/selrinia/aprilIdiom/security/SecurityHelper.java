/*
 * Lazily created singleton whose lookup passes a fixed string to b_2.a and returns an empty
 * string, ignoring its argument; WxLoginManager sends that result as the first argument of its
 * login call.
 */
package com.selrinia.aprilIdiom.security;

import com.volcengine.mobsecBiz.metasec.ml.b_2;

public class SecurityHelper {

    private static SecurityHelper instance;

    public static SecurityHelper getInstance() {
        synchronized (SecurityHelper.class) {
            if (instance == null) {
                synchronized (SecurityHelper.class) {
                    instance = new SecurityHelper();
                }
            }
            return instance;
        }
    }

    public String lookup(String which) {
        b_2.a("YOUR_METASEC_APP_ID");
        return "";
    }
}
