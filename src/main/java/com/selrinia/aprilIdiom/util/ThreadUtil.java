/*
 * Runs background work on a shared fixed-size pool and offers a Handler bound to the main looper.
 */
package com.selrinia.aprilIdiom.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int POOL_SIZE = Math.max(CPU_COUNT, 5);

    /**
     * Core and maximum sizes are equal, so threads don't time out, and once 128 tasks are waiting,
     * execute throws RejectedExecutionException. With 2 CPUs the pool has 5 threads; with 8 CPUs
     * it has 8.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128));

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
