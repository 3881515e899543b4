/*
 * Supplies constant strings: an empty string and the platform name Android.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public class DeviceInfo {

    private static String value = null;

    public static String getEmptyString() {
        return "";
    }

    public static String getPlatform() {
        return "Android";
    }
    
}
