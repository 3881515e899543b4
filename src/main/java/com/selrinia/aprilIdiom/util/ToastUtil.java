/*
 * Shows a short toast through the application context so no activity is held; a null context also
 * ends up in the catch.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            // failures to show a toast are ignored
        }
    }
}
