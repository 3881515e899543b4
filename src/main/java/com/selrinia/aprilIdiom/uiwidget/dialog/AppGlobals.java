/*
 * Holds process-wide static slots for the Application, a Context and a debug flag. Each slot stays
 * null or false until its setter runs, and each getter returns whatever was last set. DensityUtils
 * reads getContext() when it loads, so setContext must run before that.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Application;
import android.content.Context;

/**
 * @Description: 全局 Application、Context 以及调试开关
 */
public class AppGlobals {
    private static boolean debug;
    private static Application application;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}
