/*
 * Provides a main-thread Handler created at class load and a background Handler started lazily on
 * first request. Both run methods post, so runOnMainThread queues the task even when called on the
 * main thread.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void runOnMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    private static final HandlerThread backgroundThread = new HandlerThread("app_background_thread");
    private static Handler backgroundHandler;

    public static Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            synchronized (ThreadUtils.class) {
                // The second check under the lock keeps two racing callers from starting the
                // HandlerThread twice, which would throw. getLooper then blocks until the started
                // thread's looper is ready.
                if (backgroundHandler == null) {
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        getBackgroundHandler().post(runnable);
    }

}
