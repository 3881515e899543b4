// Stand-in for mia commons' AppContext: the same application context as ContextHolder.
package com.mia.commons.app;

import android.content.Context;

import com.mia.commons.ContextHolder;

public class AppContext {
    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
