package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FlagUtils {

    /**
     * True when traffic may be intercepted: an HTTP proxy is set or the active network is a VPN.
     */
    public static boolean isRestricted(Context context) {
        // The system proxy property is checked first. A null or empty value counts as no proxy.
        if (!StringUtils.isEmptyString(System.getProperty("http.proxyHost"))) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when offline, and that counts as not restricted.
        return info != null && info.getType() == ConnectivityManager.TYPE_VPN;
    }
}
