/*
 * Plays a rewarded video for one fixed placement from the given activity, behind a loading dialog,
 * and hands the outcome to an optional dialog helper. show builds the dialog, calls loadAd to
 * register the placement with the auto-load API and enters an ad scenario. If an ad is cached,
 * show plays it with rewardListener; otherwise it sets an empty listener on RewardVideoManager.
 * The listener records ad details and the report id at play start, sets rewarded in onReward, and
 * on close passes the reward flag and ids to the dialog helper. Any exception in show dismisses
 * the dialog, shows a toast and reports status 2.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.hjq.toast.ToastUtils;
import com.ishumei.smantifraud.SmAntiFraud;
import com.selrinia.aprilIdiom.dto.AdDialogRewardInfo;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;
import com.selrinia.aprilIdiom.uiwidget.dialog.CommonAdLoadDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.DialogUtils;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.AdDialogHelperInterface;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.AdDialogInterface;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdHelper {

    private final String tag = RewardVideoAdHelper.class.getSimpleName();
    private ATRewardVideoAd rewardVideoAd;
    private Integer rewardSeq;
    private String placementId;
    private final AdDialogRewardInfo rewardInfo;
    /**
     * Becomes true in onReward, and onRewardedVideoAdClosed passes this value to the dialog
     * helper.
     */
    private boolean rewarded;
    private AdDialogHelperInterface dialogHelper;
    private String reportId;
    private String defaultReportId;
    /**
     * 广告上报数据.
     */
    private String ecpm;
    private String adCodeId;
    private String adsenseId;
    private String adType;
    private String transId;
    private String extra;

    private boolean loading;

    /**
     * adReportId stays null until play start fills it from the ad's custom data, so reports sent
     * before that carry no report id.
     */
    private String adReportId, emptyId = "";

    CommonAdLoadDialog loadDialog;

    private void dismissLoadDialog() {
        if (this.loadDialog != null) {
            this.loadDialog.dismiss();
        }
    }

    private void reportStatus(String boxId, int status) {
        reportFull(boxId, status, -1, "");
    }

    private final AppCompatActivity activity;

    /**
     * rewardInfo must be non-null: show checks it, and every report reads rewardInfo.adId to get
     * the adsense name.
     */
    public RewardVideoAdHelper(AppCompatActivity activity, AdDialogRewardInfo rewardInfo, Integer seq) {
        this.activity = activity;
        this.rewardInfo = rewardInfo;
        this.rewardSeq = seq;
    }

    /**
     * Builds the report from the values captured by recordAdInfo and by the callbacks; the revenue
     * slot carries extra, and the report id is adReportId.
     */
    private void reportFull(String boxId, int status, int reason, String name) {
        reportId = StringUtils.isEmptyString(name) ? defaultReportId : name;

        final AdReportConfig config = new AdReportConfig();
        config.adsenseId = this.adsenseId;
        config.adsenseName = AdNameEnum.getName(rewardInfo.adId);
        config.status = status;
        config.adCodeId = adCodeId;
        config.type = adType;
        config.boxId = boxId;
        config.transId = transId;
        config.adReportId = adReportId;
        config.reason = reason;
        config.revenue = extra;
        config.ecpm = ecpm;
        AdReportLogger.reportAd(config);
    }

    /**
     * Works like reportFull, but sends revenue text supplied by the caller and sets no reason;
     * show's catch block uses it to send the exception text with status 2.
     */
    private void reportRevenue(String boxId, int status, String revenue, String name) {
        reportId = StringUtils.isEmptyString(name) ? defaultReportId : name;
        final AdReportConfig config = new AdReportConfig();
        config.adsenseId = this.adsenseId;
        config.adsenseName = AdNameEnum.getName(rewardInfo.adId);
        config.status = status;
        config.adCodeId = adCodeId;
        config.type = adType;
        config.boxId = boxId;
        config.transId = transId;
        config.adReportId = adReportId;
        config.revenue = revenue;
        config.ecpm = ecpm;
        AdReportLogger.reportAd(config);
    }

    public void setDialogHelper(AdDialogHelperInterface helper) {
        this.dialogHelper = helper;
    }

    //记录广告信息
    public void recordAdInfo(ATAdInfo entity) {
        if (null != entity) {
            // Stores the eCPM times 100 as text; for example, 1.5 becomes 150.0.
            this.ecpm = String.valueOf(entity.getEcpm() * 100);
            entity.getCurrency();
            entity.getEcpmPrecision();
            this.adCodeId = entity.getNetworkPlacementId();
            this.adsenseId = entity.getTopOnPlacementId();
            this.adType = String.valueOf(entity.getNetworkFirmId());
            // The show id becomes transId, and onReward sets it again from the rewarded ad.
            this.transId = entity.getShowId();
        }
    }

    public AdDialogInterface getDialogHelper() {
        return this.dialogHelper;
    }

    public void loadAd() {
        // Fixes the placement and creates a new ATRewardVideoAd on each call; show relies on this
        // to set placementId before entryAdScenario and isAdReady use it.
        this.placementId = "b64ad165b4c712";
        rewardVideoAd = new ATRewardVideoAd(ActivityHolder.activity, placementId);
        ATRewardVideoAutoAd.addPlacementId(placementId);
        loading = true;


    }

    private ATRewardVideoAutoEventListener rewardListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo entity) {
            Log.e(tag, "onReward:\n" + entity.toString());
            rewarded = true;
            transId = entity.getShowId();
            // Reports status 19 with a null box id, after transId has been updated from this ad.
            reportStatus(null, 19);

        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            loading = false;
            // Play start hides the loading dialog and captures the ad info before status 8 is
            // reported, so that this report carries the network data.
            dismissLoadDialog();
            recordAdInfo(entity);
            // 从自定义数据中读取上报id
            if (entity.getLocalExtra() != null && entity.getLocalExtra().get("user_custom_data") instanceof JSONObject) {
                JSONObject customData = (JSONObject) entity.getLocalExtra().get("user_custom_data");
                if (customData != null) {
                    try {
                        // JSONObject.get throws a JSONException when rid is absent, and that
                        // exception is rethrown unchecked.
                        adReportId = customData.get("rid") == null ? "" : (String) customData.get("rid");

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            reportStatus(null, 8);

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            dismissLoadDialog();
            reportStatus(null, 4);
            loading = false;

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            // A play failure reports status 9 and then status 5, hides the dialog and lets the
            // helper show its failure view.
            reportStatus(null, 9);
            reportStatus(null, 5);
            dismissLoadDialog();
            if (dialogHelper != null) {
                dialogHelper.showAdFailure();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            // Click and close reports use the SmAntiFraud device id as the box id, while the other
            // reports pass null.
            reportStatus(SmAntiFraud.getDeviceId(), 7);

        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            reportStatus(SmAntiFraud.getDeviceId(), 10);
            loading = false;
            if (dialogHelper != null) {
                try {
                    // Passes the helper the reward flag, the report id taken at play start and the
                    // ad code id. The dialog is dismissed only if this call returns without an
                    // InterruptedException.
                    dialogHelper.onRewardVerify(rewarded, adReportId, adCodeId);
                    dismissLoadDialog();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void onAgainReward(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError errorInfo, ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {

        }

        @Override
        public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo callback) {
        }

    };

    public void show() {
        // Fails with a NullPointerException before the try block, so this failure does not reach
        // the catch below.
        Objects.requireNonNull(rewardInfo, "rewardInfo not is null");
        try {
            // When the dialog triggers this callback, it clears RewardVideoManager's listener.
            loadDialog = new CommonAdLoadDialog(activity, "rewardvideodianshang", () -> {
                RewardVideoManager.getInstance().clearListener();
            });

            // The dialog is shown only when DialogUtils allows it for this activity, and loading
            // continues either way.
            if (DialogUtils.canShowDialog(activity)) {
                loadDialog.show();
            }
            loadAd();
            ATRewardVideoAd.entryAdScenario(placementId, "f5e5492eca9668");

            // Plays the ad only when one is already cached; otherwise an empty listener is set on
            // RewardVideoManager and nothing plays on this call.
            if (rewardVideoAd.isAdReady()) {
                ATRewardVideoAutoAd.show(activity, placementId, rewardListener);
            } else {
                RewardVideoManager.getInstance().setListener(() -> {
                });
            }
        } catch (Exception e) {
            // Any exception from creating the dialog through showing the ad leads to a toast, a
            // typeException call on the helper and a status 2 report carrying the exception text,
            // with the name 1001.
            dismissLoadDialog();
            ToastUtils.show("广告暂时不在, 请稍后重试");
            if (getDialogHelper() != null) {
                getDialogHelper().typeException();
            }
            reportRevenue(null, 2, e.toString(), "1001");
        }
    }
}
