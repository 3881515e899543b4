/*
 * Static accessors over the preferences file named permission, which BasePrefs resolves from the
 * annotation. Writes use commit, so each write blocks until the value is stored.
 */
package com.selrinia.aprilIdiom.prefs;

@PrefName("permission")
public class PermissionPrefs extends BasePrefs {

    /**
     * 是否接受权限协议隐私
     */
    public static boolean isProtocolPrivacyAccepted() {
        return getDefaultPrefs().getBoolean("protocol_privacy", false);
    }

    /**
     * 接受权限协议隐私
     */
    public static void acceptProtocolPrivacy() {
        getDefaultPrefs().edit().putBoolean("protocol_privacy", true).commit();
    }


    /**
     * 重置权限请求标记
     */
    public static void resetPermissionRequest() {
        getDefaultPrefs().edit().putBoolean("permission_request", false).commit();
    }
}
