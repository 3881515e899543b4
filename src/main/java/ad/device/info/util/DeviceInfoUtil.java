package ad.device.info.util;

import android.content.Context;

import java.io.File;

import app.trailer.TrailerStringReader;

public class DeviceInfoUtil {

    /**
     * The channel string appended to the installed APK (see TrailerStringReader); "" when it has
     * none.
     */
    public static String getChannelNo(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        // A null sourceDir skips the read, and a null channel becomes "", so callers never see
        // null.
        String channel = apkPath == null ? null : TrailerStringReader.readTrailerString(new File(apkPath));
        return channel == null ? "" : channel;
    }
}
