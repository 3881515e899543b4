// Stand-in for mia commons' ContextHolder: the application context set by CommonsHelper.init.
package com.mia.commons;

import android.content.Context;

public class ContextHolder {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
