// Stand-in for mia commons' StartupHelper: no startup tasks, it only hands the application to CommonsHelper.
package com.mia.commons.startup;

import android.app.Application;

import com.mia.commons.CommonsHelper;

public class StartupHelper {
    public static void init(Application application) {
        CommonsHelper.init(application);
    }
}
