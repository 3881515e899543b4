// Stand-in for TopOn's ATBannerView: loadAd shows a plain coloured banner and reports it loaded and shown.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike TopOn, this stub fetches nothing and never fails: it posts a plain coloured view,
     * then calls onBannerLoaded and onBannerShow.
     */
    public void loadAd() {
        ATAdInfo ad = new ATAdInfo(placementId, null);
        new Handler(Looper.getMainLooper()).post(() -> {
            View creative = new View(getContext());
            creative.setBackgroundColor(Color.rgb(255, 193, 7));
            removeAllViews();
            addView(creative, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(ad);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
