package com.selrinia.apiutils.util;

import com.selrinia.aprilIdiom.util.ThreadUtil;

import java.util.concurrent.Executor;

/**
 * The app's shared pool and main-thread handler (ThreadUtil).
 */
class ThreadPool {

    static Executor getExecutor() {
        // Each execute call forwards to ThreadUtil.execute; the executor itself holds no state.
        return ThreadUtil::execute;
    }

    /**
     * Posts to the main thread after time milliseconds.
     */
    static void postDelayed(Runnable runnable, long time) {
        ThreadUtil.mainHandler.postDelayed(runnable, time);
    }
}
