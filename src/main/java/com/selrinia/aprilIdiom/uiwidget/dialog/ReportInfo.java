/*
 * Adds to DeviceInfo's static helpers an empty JSON object string, "{}", and a fixed default of
 * three pipe-separated null placeholders.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import org.json.JSONObject;

public class ReportInfo extends DeviceInfo {

    private static String defaultInfo = "null|null|null";

    public static String getJsonString() {
        return new JSONObject().toString();
    }

    public static String getDefaultInfo() {
        return defaultInfo;
    }
}
