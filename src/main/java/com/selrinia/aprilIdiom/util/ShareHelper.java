/*
 * Copies text to the clipboard using a context captured by init; calling copyToClipboard before
 * init throws.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ShareHelper {
    private static Context context;

    public static void init(Activity activity) {
        // The application context is kept instead of the activity so the static field does not
        // hold on to the activity after it is destroyed.
        context = activity.getApplicationContext();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
