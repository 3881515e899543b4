// Stand-in for TopOn's reward-video auto-load API: loads at once, keeps one ad, plays its callbacks in order.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAutoAd {
    static final Map<String, ATAdInfo> readyAds = new HashMap<>();
    private static final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    private static ATRewardVideoAutoLoadListener loadListener;
    /** When set, the viewer closes each ad before it ends: no end and no reward. */
    public static boolean closeEarly;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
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

    // The extra goes with the next ad loaded for the placement.
    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        localExtras.put(placementId, localExtra);
    }

    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        List<ATAdInfo> ads = new ArrayList<>();
        if (readyAds.containsKey(placementId)) {
            ads.add(readyAds.get(placementId));
        }
        return ads;
    }

    /**
     * Nothing is shown; the callbacks run in one post, while the SDK plays a full-screen video
     * between start and close, and clicks never fire here.
     */
    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo ad = readyAds.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), null);
                return;
            }
            listener.onRewardedVideoAdPlayStart(ad);
            if (!closeEarly) {
                listener.onRewardedVideoAdPlayEnd(ad);
                listener.onReward(ad);
            }
            listener.onRewardedVideoAdClosed(ad);
            load(placementId);
        });
    }

    /**
     * Loading never fails here, so onRewardVideoAutoLoadFail is not called.
     */
    private static void load(String placementId) {
        readyAds.put(placementId, new ATAdInfo(placementId, localExtras.get(placementId)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener != null) {
                loadListener.onRewardVideoAutoLoaded(placementId);
            }
        });
    }
}
