/*
 * Produces a device id that stays fixed once chosen. The first call picks the ANDROID_ID setting,
 * else the OAID from OaidHelper, else a random UUID, and stores the choice in Prefs under
 * "deviceId"; later calls return the stored value.
 */
package com.selrinia.aprilIdiom.util.device;

import android.content.Context;
import android.provider.Settings;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.StringUtils;

import java.util.UUID;

public class DeviceIdHelper {
    public static String getDeviceId() {
        String key = "deviceId";
        String deviceId = Prefs.getString(key,"");
        // Any non-empty stored value is returned as is, so the id does not change if ANDROID_ID or
        // the OAID later differ.
        if (StringUtils.isEmptyString(deviceId)) {
            deviceId = getAndroidId(MyApplication.getInstance());
            String oaid = OaidHelper.getOaid();
            if (StringUtils.isEmptyString(deviceId)) {
                if (!StringUtils.isEmptyString(oaid)) {
                    deviceId = oaid;
                } else {
                    //拼接uuid
                    deviceId = UUID.randomUUID().toString().replaceAll("-","");
                }
            }
            // The chosen value is saved whichever source supplied it; a UUID's 36 characters lose
            // their four dashes, leaving 32 hex digits.
            Prefs.putString(key, deviceId);
        }
        return deviceId;
    }



    public static String getAndroidId(Context context){
        return Settings.System.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID
        );
    }
}
