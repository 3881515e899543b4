// Stand-in for TopOn's ATSDK: nothing to set up, the stand-in ads need no account or targeting.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    // Test mode is off in the stand-in, so no device info is reported.
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }

    public static void initCustomMap(Map<String, Object> customMap) {
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
    }
}
