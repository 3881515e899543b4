package com.selrinia.aprilIdiom.umeng;

import com.selrinia.aprilIdiom.util.LogUtil;

/**
 * Shared handling for listeners that only need the error and cancel to be logged.
 */
public final class AuthListenerDefaults {
    private AuthListenerDefaults() {
    }

    /**
     * Logs the platform and the error's toString through LogUtil.
     */
    public static void onError(AuthListener listener, Platform platform, Throwable e) {
        LogUtil.log(platform + " auth error: " + e);
    }

    public static void onCancel(AuthListener listener, Platform platform) {
        LogUtil.log(platform + " auth cancelled");
    }
}
