// Stand-in for TopOn's ATInterstitial: tells whether the auto-load cache holds an ad for the placement.
package com.anythink.interstitial.api;

import android.content.Context;

public class ATInterstitial {
    private final String placementId;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ATInterstitialAutoAd.readyAds.containsKey(placementId);
    }
}
