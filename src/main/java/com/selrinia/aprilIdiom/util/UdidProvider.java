package com.selrinia.aprilIdiom.util;

import android.content.Context;

import java.net.NetworkInterface;

public class UdidProvider {

    /**
     * The Wi-Fi MAC address (sent as the "mac" header), or "" when the system does not expose it.
     */
    public static String getUdid(Context context) {
        try {
            // Only the interface named wlan0 is read; if it is absent the result is "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte prints as two uppercase hex digits, so bytes 0x0a and 0xff give
                // "0A:FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
