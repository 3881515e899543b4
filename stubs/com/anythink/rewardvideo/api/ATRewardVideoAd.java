// Stand-in for TopOn's ATRewardVideoAd: tells whether the auto-load cache holds an ad for the placement.
package com.anythink.rewardvideo.api;

import android.content.Context;

public class ATRewardVideoAd {
    private final String placementId;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ATRewardVideoAutoAd.readyAds.containsKey(placementId);
    }

    // Scene statistics are not kept by the stand-in.
    public static void entryAdScenario(String placementId, String scenarioId) {
    }
}
