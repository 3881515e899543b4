// Stand-in for mia commons' UiUtils: screen width and colour lookups.
package com.mia.commons.utils;

import android.content.Context;

import com.mia.commons.ContextHolder;

public class UiUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(int colorResId) {
        return ContextHolder.getContext().getColor(colorResId);
    }
}
