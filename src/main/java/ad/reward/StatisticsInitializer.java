/*
 * Writes a log line to mark statistics initialization; SdkBridge.init calls it with the main
 * activity's channel.
 */
package ad.reward;

import com.selrinia.aprilIdiom.util.LogUtil;

public class StatisticsInitializer {

    public static void init(String channel) {
        LogUtil.log("StatisticsSDKUtil init");
    }
}
