package com.selrinia.aprilIdiom.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {
    public static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(source, 0);
        }
        return Html.fromHtml(source);
    }
}
