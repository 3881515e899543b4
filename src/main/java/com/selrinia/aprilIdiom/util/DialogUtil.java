/*
 * Shows a dialog with the app icon on the activity in ActivityHolder; the back key and outside
 * taps don't close it, and no buttons are set.
 */
package com.selrinia.aprilIdiom.util;

import android.app.AlertDialog;

public class DialogUtil {

    public static void showDialog(String title, String msg) {
        new AlertDialog.Builder(ActivityHolder.activity)
                .setTitle(title)
                .setIcon(ResourceIds.getAppIconId())
                .setMessage(msg)
                .setCancelable(false)
                .create().show();

    }

}
