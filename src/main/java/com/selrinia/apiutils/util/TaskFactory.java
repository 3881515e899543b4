package com.selrinia.apiutils.util;

class TaskFactory {

    /**
     * The app has no background startup tasks.
     */
    static Runnable[] createTasks() {
        // An empty array, so a caller that loops over the tasks runs nothing.
        return new Runnable[0];
    }
}
