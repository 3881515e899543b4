// Stand-in for mia commons' CommonsHelper: keeps the application context for the other helpers.
package com.mia.commons;

import android.app.Application;

public class CommonsHelper {
    public static void init(Application application) {
        ContextHolder.context = application;
    }
}
