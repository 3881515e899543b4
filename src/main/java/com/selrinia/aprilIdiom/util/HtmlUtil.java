/*
 * Parses an HTML string into styled text, using legacy mode on API 24 and later and the
 * one-argument call before that.
 */
package com.selrinia.aprilIdiom.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {
    public static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }
}
