/*
 * Screen metric helpers: initMetrics caches the density in a static field, while getScreenWidth
 * reads the current width in pixels on each call.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;

import ad.sdk.context.ContextProvider;

public class ScreenUtils {
    /**
     * Zero until initMetrics runs.
     */
    public static int densityDpi;

    /**
     * Needs ContextProvider.init first.
     */
    public static void initMetrics() {
        densityDpi = ContextProvider.getContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
