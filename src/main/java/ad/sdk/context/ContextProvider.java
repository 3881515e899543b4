package ad.sdk.context;

import android.app.Application;
import android.content.Context;

import com.selrinia.aprilIdiom.util.ActivityHolder;

/**
 * The application context for code that has none; init runs first in MyApplication.onCreate.
 */
public class ContextProvider {
    private static Application application;

    public static void init(Application app) {
        application = app;
        // Also sets ActivityHolder.appContext, so both holders give the same application after
        // this one call.
        ActivityHolder.appContext = app;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return application;
    }
}
