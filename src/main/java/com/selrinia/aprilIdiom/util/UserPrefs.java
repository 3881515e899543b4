package com.selrinia.aprilIdiom.util;

import com.selrinia.aprilIdiom.prefs.BasePrefs;
import com.selrinia.aprilIdiom.prefs.PrefName;

/**
 * The logged-in user's session: the server's user id and its sign (md5User). Empty before login.
 */
@PrefName("user")
public class UserPrefs extends BasePrefs {

    /**
     * Returns an empty string, never null, until a user id is stored.
     */
    public static String getUserId() {
        return getDefaultPrefs().getString("user_id", "");
    }

    public static void setUserId(String userId) {
        // commit() writes to disk before it returns, so the id survives even if the process ends
        // right after.
        getDefaultPrefs().edit().putString("user_id", userId).commit();
    }

    public static String getUserMd5() {
        return getDefaultPrefs().getString("user_md5", "");
    }

    public static void setUserMd5(String md5) {
        getDefaultPrefs().edit().putString("user_md5", md5).commit();
    }
}
