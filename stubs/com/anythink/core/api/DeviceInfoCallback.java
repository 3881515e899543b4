// Stand-in for TopOn's DeviceInfoCallback (test-mode device info).
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
