package com.selrinia.aprilIdiom.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {
    public static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= 24) {
            Spanned fromHtml = Html.fromHtml(source, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(html, Html.FROM_HTML_MODE_LEGACY)");
            return fromHtml;
        }
        Spanned fromHtml2 = Html.fromHtml(source);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromHtml2, "fromHtml(html)");
        return fromHtml2;
    }
}
