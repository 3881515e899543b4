/*
 * Thin wrapper over android.util.Log: messages go out at info or debug level under the aprilIdiom
 * tag unless a tag is given, and every error method logs the throwable with its stack trace at
 * error level.
 */
package com.selrinia.aprilIdiom.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "aprilIdiom";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        e(t);
    }

    public static void logError(Throwable t) {
        e(t);
    }

    public static void logException(Throwable t) {
        e(t);
    }
}
