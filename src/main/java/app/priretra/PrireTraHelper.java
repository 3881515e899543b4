package app.priretra;

import com.anythink.core.api.ATSDK;

import java.util.HashMap;
import java.util.Map;

public class PrireTraHelper {
    /**
     * The same map sets the group id as "prireTraCode" both globally and for the given placement.
     * Each call replaces any earlier value.
     */
    public static void setPrireTra(int groupId ,String adId) {
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("prireTraCode", String.valueOf(groupId));
        ATSDK.initCustomMap(localMap);
        ATSDK.initPlacementCustomMap(adId, localMap);
    }
}
