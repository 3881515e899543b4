package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.content.Context;

/**
 * The game activity (set by GameActivity) and the application context (set at startup).
 */
public class ActivityHolder {
    /**
     * Static and mutable. A later assignment replaces the earlier activity.
     */
    public static Activity activity;
    public static Context appContext;
}
