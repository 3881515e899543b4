/*
 * Base for static preference helpers that find their SharedPreferences file from the calling
 * class. getDefaultPrefs walks the current thread's stack to the first frame outside BasePrefs,
 * loads that class, and takes the file name from its @PrefName annotation. getPrefs opens the
 * named file in private mode through the app context.
 */
package com.selrinia.aprilIdiom.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mia.commons.app.AppContext;

import java.util.Objects;

public abstract class BasePrefs {

    private static String getCallerClassName() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        final String currentClassName = BasePrefs.class.getName();
        int startIndex = 0;
        // Finds the first BasePrefs frame, which skips frames above it such as
        // Thread.getStackTrace itself.
        for (int i = 0; i < stackTraceElements.length; i++) {
            if (currentClassName.equals(stackTraceElements[i].getClassName())) {
                startIndex = i;
                break;
            }
        }
        // The first frame after that one which is not BasePrefs is the caller. For example, a call
        // from PermissionPrefs.isProtocolPrivacyAccepted yields PermissionPrefs.
        for (int i = startIndex + 1; i < stackTraceElements.length; i++) {
            String className = stackTraceElements[i].getClassName();
            if (!currentClassName.equals(className)) {
                return className;
            }
        }
        return null;
    }

    protected static SharedPreferences getDefaultPrefs() {
        return getPrefs(getPrefName());
    }

    protected static SharedPreferences getPrefs(String prefName) {
        // An empty annotation value is rejected here even though the annotation itself was found.
        if (TextUtils.isEmpty(prefName)) {
            throw new NullPointerException("Shared preferences name is null or empty");
        }
        return AppContext.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private static String getPrefName() {
        String callerClassName = getCallerClassName();
        Objects.requireNonNull(callerClassName, "caller class name is null");
        try {
            PrefName annotation = Class.forName(callerClassName).getAnnotation(PrefName.class);
            if (annotation != null) {
                return annotation.value();
            } else {
                throw new RuntimeException("Not found annotation @PrefName on class:" + callerClassName);
            }
        } catch (Exception e) {
            // Both a missing annotation and a class that cannot be loaded end up wrapped here, so
            // callers see a RuntimeException whose cause holds the actual error.
            throw new RuntimeException(e);
        }
    }
}
