/*
 * Runs the launch splash ad for one fixed placement inside the given container, and moves on to
 * the main activity when the ad ends or cannot be shown. The constructor creates an ATSplashAd
 * with this object as its listener and a 5000 ms fetch timeout. loadAd then either shows a cached
 * ad after a 10 ms post to the main looper, or reports status 1 and starts a load. The callbacks
 * report statuses under one lazily created report id, and on dismiss, failure, timeout or an empty
 * cache they call finishActivity, which starts the main activity and finishes the splash.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.util.IntentUtil;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

import java.util.UUID;

public class SplashAdHelper implements ATSplashExListener {
    private final FrameLayout container;
    private final String placementId;
    private Handler handler;
    private Activity activity;
    private ATSplashAd splashAd;

    private static final String tag = SplashAdHelper.class.getSimpleName();

    /**
     * 广告上报数据.
     */
    private String revenue;
    private String ecpm;
    private String adCodeId;
    private String adsenseId;
    private String adType;
    private String adReportId = "";

    private void finishActivity() {
        // Starts the main activity before finishing this one, so that every exit from the splash
        // lands on the main screen.
        IntentUtil.startMainActivity(activity);
        activity.finish();
    }

    public SplashAdHelper(Activity activity, FrameLayout container) {
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.container = container;
        this.placementId = "b64ad16963b245";
        // loadAd runs last, so that the handler, activity and container are all set before any ad
        // path uses them.
        splashAd = new ATSplashAd(activity, placementId, this, 5000, "");
        loadAd();
    }

    //获取广告唯一id
    private String obtainReportId() {
        // Creates the id only once: it strips the four hyphens from a random UUID, which leaves 32
        // hex characters.
        if (StringUtils.isEmptyString(adReportId)) {
            this.adReportId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return adReportId;
    }

    private void showAd() {

        splashAd.show(activity, container);
    }

    private void reportStatus(int status) {
        reportFull(status, -1, "");
    }

    private void reportStatusWithReason(int status, int reason) {
        reportFull(status, reason, "");
    }


    /**
     * adsenseId, adCodeId, adType, revenue and ecpm stay null until onAdShow calls recordAdInfo,
     * so the reports with status 1, 2 and 3 go out without them.
     */
    private void reportFull(int status, int reason, String name) {
        name = AdNameEnum.getName(name);
        final AdReportConfig config = new AdReportConfig();
        config.adsenseId = adsenseId;
        config.adsenseName = AdNameEnum.getName(placementId);
        config.status = status;
        config.adCodeId = adCodeId;
        config.adCodeName = name;
        config.type = adType;
        config.adReportId = obtainReportId();
        config.reason = reason;
        config.revenue = revenue;
        config.ecpm = ecpm;
        AdReportLogger.reportAd(config);
    }

    /**
     * 加载开屏广告
     */
    private void loadAd() {
        if (splashAd.isAdReady()) {
            // Posts the show to the main-looper handler with a 10 ms delay, so that it runs after
            // the constructor has returned.
            handler.postDelayed(() -> showAd(), 10);
        } else {
            reportStatus(1);
            splashAd.loadAd();
        }
    }

    //记录广告信息
    public void recordAdInfo(ATAdInfo entity) {
        if (null != entity) {
            // Stores the eCPM times 100 as text; for example, 1.5 becomes 150.0.
            this.ecpm = String.valueOf(entity.getEcpm() * 100);
            this.adCodeId = entity.getNetworkPlacementId();
            this.adsenseId = entity.getTopOnPlacementId();
            this.adType = String.valueOf(entity.getNetworkFirmId());
            this.revenue = String.valueOf(entity.getPublisherRevenue());
        }
    }

    // 释放监听
    public void releaseListener() {
        if (splashAd != null) {
            // Detaches this helper as the splash listener, so that its callbacks are no longer
            // registered with the SDK.
            splashAd.setAdListener(null);
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // A load after the fetch timeout is dropped, since onAdLoadTimeout has already left the
        // splash.
        if (isTimeout) {
            return;
        }
        // A load callback with nothing cached leaves instead of showing an empty splash.
        if (!splashAd.isAdReady()) {
            Log.e(tag, "onAdLoaded: no cache");
            finishActivity();
            return;
        }
        reportStatus(3);
        splashAd.show(activity, container);
    }

    @Override
    public void onNoAdError(AdError adError) {
        // Reports status 2 with the parsed error code as the reason, then leaves for the main
        // activity.
        reportStatusWithReason(2, Integer.parseInt(adError.getCode()));
        finishActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        recordAdInfo(entity);
        reportStatus(8);
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        reportStatus(7);


    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        // The normal end of a shown splash: reports status 10, then leaves.
        reportStatus(10);
        finishActivity();

    }

    @Override
    public void onAdLoadTimeout() {
        finishActivity();
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }
}
