/*
 * Loads interstitial ads through the ad SDK's auto-load API for one placement and reports each
 * load outcome to the app's ad report logger. A lazily created shared instance owns the listener
 * and the report fields, so every report carries whatever those fields hold at that moment. load
 * passes the listener to the SDK. The SDK then calls back on failure or success, and each path
 * ends in report, which copies the fields into an AdReportConfig.
 */
package app.ads;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

import java.util.UUID;

public class InterstitialManager {
    private String adCodeId;
    private String adsenseId;
    private String pendingId = "";
    private String placementId = "b64ad167c05110";
    private String ecpm;
    private String revenue;
    private String type;

    /**
     * Holds a 32-character id that groups the reports of one successful load, and it is replaced
     * on every later load.
     */
    public String reportId;

    private static InterstitialManager instance;

    /**
     * Creates the shared instance on first use while holding the class lock, so concurrent first
     * calls get the same object.
     */
    public static InterstitialManager getInstance() {
        synchronized (InterstitialManager.class) {
            if (instance == null) {
                synchronized (InterstitialManager.class) {
                    instance = new InterstitialManager();
                }
            }
            return instance;
        }
    }

    private ATInterstitialAutoLoadListener loadListener = new ATInterstitialAutoLoadListener() {
        @Override
        public void onInterstitialAutoLoadFail(String s, AdError adError) {
            // A non-numeric SDK error code makes parseInt throw NumberFormatException inside this
            // callback, and in that case no report is sent.
            reportFailure(2, Integer.parseInt(adError.getCode()));
        }

        @Override
        public void onInterstitialAutoLoaded(String s) {
            // The id must be set before the two reports below read it. A 36-character UUID minus
            // its four hyphens leaves 32 hex characters.
            reportId = UUID.randomUUID().toString().replaceAll("-", "");
            // Sends two reports with statuses 1 and 3 in that order, and both use reason -1 and
            // share the id set above.
            reportStatus(1);
            reportStatus(3);
        }
    };

    /**
     * Passes the activity held in ActivityHolder at call time to the SDK, so it should be set
     * before this runs.
     */
    public void load() {
        ATInterstitialAutoAd.init(ActivityHolder.activity, new String[]{placementId}, loadListener);
    }

    private void reportStatus(int status) {
        report(status, -1, "");
    }

    private void reportFailure(int status, int code) {
        report(status, code, "");
    }

    /**
     * Callers always pass an empty name, and reason is -1 unless the report is for a failure.
     */
    private void report(int status, int reason, String name) {
        String adCodeName = AdNameEnum.getName(name);
        AdReportConfig adReportConfig = new AdReportConfig();
        adReportConfig.adsenseId = this.adsenseId;
        adReportConfig.status = status;
        adReportConfig.adCodeId = this.adCodeId;
        adReportConfig.adCodeName = adCodeName;
        adReportConfig.type = this.type;
        adReportConfig.adReportId = this.reportId;
        adReportConfig.reason = reason;
        adReportConfig.revenue = this.revenue;
        adReportConfig.ecpm = this.ecpm;
        AdReportLogger.reportAd(adReportConfig);
    }
}
