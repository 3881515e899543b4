/*
 * Resolves the build channel name, preferring a copy cached in Prefs under channel_key and
 * otherwise reading the manifest meta-data entry channelName, which is then cached for later
 * calls.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelUtil {
    public static String getChannel(Context context) {
        String channelName = Prefs.getString("channel_key", "");
        if (!StringUtils.isEmptyString(channelName)) {
            return channelName;
        }
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        Object channel = bundle.get("channelName");
                        channelName = channel == null ? "" : String.valueOf(channel);
                        // Only a non-empty value that isn't the text null, in any letter case, is
                        // cached; a rejected value is still returned, so the manifest is read
                        // again on the next call.
                        if (!StringUtils.isEmptyString(channelName) && !channelName.toLowerCase().equals("null")) {
                            Prefs.putString("channel_key", channelName);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        // If the package can't be found, the value read from Prefs, which failed the emptiness
        // check, is returned.
        return channelName;
    }
}
