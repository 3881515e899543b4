/*
 * Stores the given activity in ActivityHolder's shared static field, replacing any earlier one.
 */
package com.selrinia.apiutils.util;

import android.app.Activity;

import com.selrinia.aprilIdiom.util.ActivityHolder;

class ActivityHelper {

    static void init(Activity activity) {
        ActivityHolder.activity = activity;
    }
}
