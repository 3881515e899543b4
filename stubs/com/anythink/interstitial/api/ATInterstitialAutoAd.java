// Stand-in for TopOn's interstitial auto-load API: loads at once, keeps one ad, plays its callbacks in order.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitialAutoAd {
    static final Map<String, ATAdInfo> readyAds = new HashMap<>();
    private static ATInterstitialAutoLoadListener loadListener;

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        loadListener = listener;
        addPlacementId(placementIds);
    }

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            if (!readyAds.containsKey(placementId)) {
                load(placementId);
            }
        }
    }

    /**
     * Nothing is shown; the callbacks run in one post, while the SDK shows a full-screen ad
     * between them.
     */
    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        ATAdInfo ad = readyAds.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                listener.onInterstitialAdVideoError(new AdError("4001", "no ad ready"));
                return;
            }
            listener.onInterstitialAdShow(ad);
            listener.onInterstitialAdVideoStart(ad);
            listener.onInterstitialAdVideoEnd(ad);
            listener.onInterstitialAdClose(ad);
            load(placementId);
        });
    }

    /**
     * Loading never fails here, so onInterstitialAutoLoadFail is not called.
     */
    private static void load(String placementId) {
        readyAds.put(placementId, new ATAdInfo(placementId, null));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener != null) {
                loadListener.onInterstitialAutoLoaded(placementId);
            }
        });
    }
}
