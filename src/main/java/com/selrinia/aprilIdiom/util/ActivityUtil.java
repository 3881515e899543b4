/*
 * Reports whether an activity can no longer be used: null or finishing counts as gone, and from
 * API 17 on a destroyed one counts too.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

}
