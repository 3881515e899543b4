/*
 * Static wrapper over one private SharedPreferences file named app; every getter and setter goes
 * through the prefs field set by init, so any call before init throws a NullPointerException.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings: values from the startup config and small cached ids. init must run first.
 */
public class Prefs {
    private static SharedPreferences prefs;

    public static void init(Application app) {
        prefs = app.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // 广告总开关，启动配置写入
    public static boolean isShowAd() {
        // Defaults to false, so ads stay off until true is stored under isShowAd.
        return prefs.getBoolean("isShowAd", false);
    }

    /**
     * There is no matching getter here; the value is read back with getString under the key
     * gameUrl.
     */
    public static void setGameUrl(String url) {
        putString("gameUrl", url);
    }

    /**
     * Every request is sent to this host (SignInterceptor); empty means the request's own host.
     */
    public static String getBaseApiHost() {
        return getString("baseApiHost", "");
    }

    public static void setBaseApiHost(String host) {
        putString("baseApiHost", host);
    }

    /**
     * Like the other string getters, this returns empty text when nothing has been stored.
     */
    public static String getSharedUrl() {
        return getString("sharedUrl", "");
    }

    public static void setSharedUrl(String url) {
        putString("sharedUrl", url);
    }

    public static String getQqGroupAccount() {
        return getString("qqGroupAccount", "");
    }

    public static void setQqGroupAccount(String account) {
        putString("qqGroupAccount", account);
    }

    public static String getQqGroupJoinKey() {
        return getString("qqGroupJoinKey", "");
    }

    public static void setQqGroupJoinKey(String key) {
        putString("qqGroupJoinKey", key);
    }
}
