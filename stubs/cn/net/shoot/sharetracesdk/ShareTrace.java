// Stand-in for ShareTrace install attribution: no install records, so every lookup answers onError.
package cn.net.shoot.sharetracesdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class ShareTrace {
    private static boolean initialised;

    public static void init(Application application) {
        initialised = true;
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        int code = initialised ? 404 : -1;
        String message = initialised ? "no install record" : "ShareTrace is not initialised";
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(code, message));
    }
}
