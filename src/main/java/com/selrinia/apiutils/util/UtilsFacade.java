/*
 * Package-private static entry point that forwards each call to a helper class. AppHolder.INSTANCE
 * holds the Application state shared by initApplication, setupApplication and getApplication. The
 * task methods hand Runnables to ThreadPool to run in the background or after a delay.
 */
package com.selrinia.apiutils.util;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;

import androidx.core.app.NotificationCompat;

class UtilsFacade {

    static void initActivity(Activity activity) {
        ActivityHelper.init(activity);
    }

    static Application getApplication() {
        return AppHolder.INSTANCE.getApplication();
    }

    static String getChannel() {
        return ChannelHelper.getChannel();
    }

    static Notification buildNotification(NotificationHelper.NotificationArgs args, CallbackHolder.BuilderCallback<NotificationCompat.Builder> callback) {
        return NotificationHelper.build(args, callback);
    }

    static LogFactory getUtilsLogger() {
        return LogFactory.getLogger("Utils");
    }

    static void initApplication(Application app) {
        AppHolder.INSTANCE.init(app);
    }

    static void executeTask() {
        executeAll(TaskFactory.createTasks());
    }

    /**
     * Submits the tasks one by one in array order and does not wait for any of them to finish; an
     * empty array queues nothing.
     */
    private static void executeAll(Runnable... tasks) {
        for (Runnable task : tasks) {
            ThreadPool.getExecutor().execute(task);
        }
    }

    static void runDelayed(Runnable runnable, long time) {
        ThreadPool.postDelayed(runnable, time);
    }

    static void setupApplication(Application context) {
        AppHolder.INSTANCE.setup(context);
    }
}
