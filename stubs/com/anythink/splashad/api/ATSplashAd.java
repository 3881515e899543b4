// Stand-in for TopOn's ATSplashAd: loads at once, shows a plain view and dismisses it after a short while.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 300;
    /** When set, the next load comes after the fetch timeout: onAdLoadTimeout, then onAdLoaded(true). */
    public static boolean loadLate;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashExListener listener;
    private ATAdInfo readyAd;

    /**
     * fetchAdTimeout and defaultAdSourceConfig are ignored; the SDK times the load with
     * fetchAdTimeout, but here only loadLate gives a timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public void loadAd() {
        readyAd = new ATAdInfo(placementId, null);
        boolean late = loadLate;
        loadLate = false;
        handler.post(() -> {
            if (listener != null) {
                if (late) listener.onAdLoadTimeout();
                listener.onAdLoaded(late);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo ad = readyAd;
        if (ad == null) {
            return;
        }
        readyAd = null;
        View creative = new View(activity);
        creative.setBackgroundColor(Color.rgb(255, 193, 7));
        container.addView(creative, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(ad);
            }
        });
        handler.postDelayed(() -> {
            container.removeView(creative);
            if (listener != null) {
                // The extra info is empty here, so it carries no dismiss type.
                listener.onAdDismiss(ad, new ATSplashAdExtraInfo());
            }
        }, SHOW_MILLIS);
    }
}
