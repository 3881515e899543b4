package com.selrinia.aprilIdiom.util;

import org.json.JSONObject;

/**
 * Runs on the bridge thread before SdkBridge.callSdk, which handles every page event on the UI
 * thread; here the call is only logged.
 */
public class NativeUtil {

    public static void handleAction(String event, JSONObject param) {
        // A null param is printed as "null" by the string concatenation.
        LogUtil.log("callNative event = " + event + ", param = " + param);
    }
}
