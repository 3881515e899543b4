/*
 * Shows a full-screen interstitial for one fixed placement through the SDK's auto-load
 * interstitial API, and reports its lifecycle through AdReportLogger. show registers the placement
 * and displays an ad only if one is already cached. The shared listener fills the report fields
 * from the shown ad and takes the report id from InterstitialManager, so any report sent before
 * onInterstitialAdShow carries null ids and a null eCPM.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

public class InterstitialAdHelper {

    private static final String tag = InterstitialAdHelper.class.getSimpleName();
    private boolean loading;
    private String adType;
    private ATInterstitial interstitialAd;
    /**
     * 广告上报数据.
     */
    private String ecpm;
    private String adCodeId;
    private String topOnPlacementId;
    private String adReportId;
    private String revenue;

    private void reportStatus(int status) {
        reportFull(status, -1, "");
    }

    /**
     * The adsense id comes from the TopOn placement id captured by recordAdInfo, and adsenseName
     * is left unset.
     */
    private void reportFull(int status, int reason, String name) {
        name = AdNameEnum.getName(name);
        final AdReportConfig config = new AdReportConfig();
        config.adsenseId = topOnPlacementId;
        config.status = status;
        config.adCodeId = adCodeId;
        config.adCodeName = name;
        config.type = adType;
        config.adReportId = adReportId;
        config.reason = reason;
        config.revenue = revenue;
        config.ecpm = ecpm;
        AdReportLogger.reportAd(config);
    }

    //记录广告信息
    public void recordAdInfo(ATAdInfo entity) {
        if (null != entity) {
            // Stores the eCPM times 100 as text; for example, 1.5 becomes 150.0.
            this.ecpm = String.valueOf(entity.getEcpm() * 100);
            this.adCodeId = entity.getNetworkPlacementId();
            this.topOnPlacementId = entity.getTopOnPlacementId();
            this.adType = String.valueOf(entity.getNetworkFirmId());
            this.revenue = String.valueOf(entity.getPublisherRevenue());
        }
    }

    public void show() {

        // Registers the placement with the auto-load API on every call, before readiness is
        // checked.
        ATInterstitialAutoAd.addPlacementId("b64ad167c05110");

        interstitialAd = new ATInterstitial(ActivityHolder.activity, "b64ad167c05110");
        loading = true;
        // When no ad is ready, the call returns without showing or reporting anything, and loading
        // stays true until a listener callback clears it.
        if (interstitialAd.isAdReady()) {
            ATInterstitialAutoAd.show(ActivityHolder.activity, "b64ad167c05110", listener);
        }

    }

    ATInterstitialAutoEventListener listener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // A video error reports status 9 and then status 5, and leaves loading unchanged.
            reportStatus(9);
            reportStatus(5);

        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            reportStatus(10);
            loading = false;
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
            loading = false;

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            reportStatus(4);
            loading = false;
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            reportStatus(7);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            // Reads the report id from the InterstitialManager singleton at show time, then runs
            // recordAdInfo before reporting status 8, so that this report carries the shown ad's
            // data.
            adReportId = InterstitialManager.getInstance().reportId;
            recordAdInfo(entity);
            reportStatus(8);
            loading = false;
        }

    };
}
