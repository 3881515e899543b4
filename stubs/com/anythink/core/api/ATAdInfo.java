// Stand-in for TopOn's ATAdInfo: what the ad network tells about one loaded ad.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    // The stand-in serves every ad as a Pangle (firm 15) ad at one price.
    private static final double ECPM = 10.0;

    private final String placementId;
    private final Map<String, Object> localExtra;
    private final String showId = UUID.randomUUID().toString().replace("-", "");

    public ATAdInfo(String placementId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    public double getEcpm() {
        return ECPM;
    }

    public String getEcpmPrecision() {
        return "estimated";
    }

    public String getCurrency() {
        return "CNY";
    }

    public Double getPublisherRevenue() {
        return ECPM / 1000;
    }

    public int getNetworkFirmId() {
        return 15;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getShowId() {
        return showId;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }
}
