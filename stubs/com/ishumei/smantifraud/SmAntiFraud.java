// Stand-in for Shumei's device fingerprint service: a made-up id kept per install in SharedPreferences.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId = "";

    // The stand-in needs no account, so the options are not kept.
    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }
    }

    public static synchronized boolean create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = "SM" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
        return true;
    }

    // Empty until create() has run.
    public static String getDeviceId() {
        return deviceId;
    }
}
