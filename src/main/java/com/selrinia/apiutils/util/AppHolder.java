/*
 * Singleton that forwards to ContextProvider: init and setup both store the application there, and
 * getApplication casts it back, so it returns null before either runs.
 */
package com.selrinia.apiutils.util;

import android.app.Application;

import ad.sdk.context.ContextProvider;

/**
 * Kotlin-style object over ContextProvider, which holds the application.
 */
final class AppHolder {
    static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {
    }

    Application getApplication() {
        return (Application) ContextProvider.getContext();
    }

    void init(Application app) {
        ContextProvider.init(app);
    }

    void setup(Application app) {
        init(app);
    }
}
