/*
 * Hands out the process-wide Context kept by com.mia.commons.ContextHolder, and the Resources
 * taken from that same Context.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.res.Resources;

public class AppContextUtil {
    public static Context getContext() {
        return com.mia.commons.ContextHolder.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }
}
