// Stand-in for mia commons' UiUtil, the older name of UiUtils.
package com.mia.commons.utils;

import android.content.Context;

public class UiUtil {
    public static int getScreenWidth(Context context) {
        return UiUtils.getScreenWidth(context);
    }

    public static int getColor(int colorResId) {
        return UiUtils.getColor(colorResId);
    }
}
