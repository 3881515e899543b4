package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;

import com.selrinia.aprilIdiom.util.ActivityUtil;

public class DialogUtils {

    /**
     * A dialog needs an activity that is neither finishing nor destroyed.
     */
    public static boolean canShowDialog(Activity activity) {
        // The whole decision is delegated to ActivityUtil.isActivityDestroyed.
        return !ActivityUtil.isActivityDestroyed(activity);
    }
}
