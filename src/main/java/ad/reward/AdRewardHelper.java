/*
 * Runs a rewarded-video flow. requestAdSafely calls requestAd, which asks the server whether an ad
 * may be shown. A positive reply makes showRewardAd open a RewardVideoAdHelper. When that helper
 * reports a verified reward, the reward request goes to TaskManager together with the shared
 * rewardAgainDialog. Otherwise the web side is told of the failure and an interstitial is shown.
 * showAdCompleteDialog keeps that single dialog open, and its again button starts the whole flow
 * over. All calls go through the lazily created singleton, so the dialog field is shared state.
 */
package ad.reward;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.priretra.PrireTraHelper;
import app.ads.InterstitialAdHelper;
import app.ads.RewardVideoAdHelper;
import app.ads.RewardVideoManager;

import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.dto.ATAdCacheInfoModel;
import com.selrinia.aprilIdiom.dto.AdDialogRewardInfo;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowInfo;
import com.selrinia.aprilIdiom.dto.TaskRewardReqModel;
import com.selrinia.aprilIdiom.dto.VideoAdResourceKey;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.manager.task.TaskManager;
import com.selrinia.aprilIdiom.uiwidget.dialog.AfterRewardAgainDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.AdDialogHelperInterface;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.ExchangeFragmentDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.aprilIdiom.security.SecurityHelper;

public class AdRewardHelper {

    /**
     * Created on the first getInstance call and never cleared.
     */
    private static AdRewardHelper instance;
    /**
     * Sent as the type argument of every getAd request.
     */
    private final int rewardType = 1;
    /**
     * Null whenever no post-reward dialog is open. Set in showAdCompleteDialog and cleared only by
     * the dialog's exit callback.
     */
    private AfterRewardAgainDialog rewardAgainDialog;

    /**
     * The method-level lock already makes creation happen once, so the inner block adds no extra
     * guard.
     */
    public static synchronized AdRewardHelper getInstance() {
        if (instance == null) {
            synchronized (AdRewardHelper.class) {
                instance = new AdRewardHelper();
            }
        }
        return instance;
    }


    private void requestAd(String moreId, String eventName, Integer taskId, Integer rewardId) {
        // If getCacheInfo returns null, the next line throws, and requestAdSafely catches and logs
        // it.
        ATAdCacheInfoModel cacheInfo = RewardVideoManager.getInstance().getCacheInfo();
        IdiomCommonApi.getAd(cacheInfo.getRid(), cacheInfo.getAdCodeId(), SdkInitializer.getInstance().getDeviceId()
                , UserPrefs.getUserId(), rewardType, new ApiCallback<JudgeRewardAdShowDTO>() {
                    @Override
                    public void onNetworkFailure(Exception e) {
                        // A network failure only runs the superclass handling and shows the user
                        // nothing.
                        super.onNetworkFailure(e);
                    }

                    @Override
                    public void onRequestError(BaseDTO dto) {
                        super.onRequestError(dto);
                        Toast.makeText(ActivityHolder.activity, "当前没有广告哦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequestSuccess(JudgeRewardAdShowDTO dto) {
                        int groupId = dto.data.groupId;
                        // Only a positive group id is forwarded, so a zero or negative id leaves
                        // any earlier custom map in place.
                        if (groupId > 0) {
                            PrireTraHelper.setPrireTra(groupId, "YOUR_PLACEMENT_ID");
                        }
                            JudgeRewardAdShowInfo data = dto.data;
                            // The server's show flag alone decides between playing the ad and
                            // toasting its message.
                            if (data.show) {
                                showRewardAd(moreId, eventName , taskId, rewardId);

                            } else {
                                Toast.makeText(ActivityHolder.activity, data.msg, Toast.LENGTH_SHORT).show();
                            }

                    }
                });
    }

    private void showRewardAd(String moreId, String eventName, Integer taskId, Integer rewardId) {
        LogUtil.debug("eventName = " + eventName);
        AdDialogRewardInfo info = new AdDialogRewardInfo();

        // Fixed defaults. The actual reward is decided later by the reward request, not by these
        // fields.
        info.taskid = 0;
        info.money = "";
        info.isDouble = false;
        info.doubleReward = "";
        info.adShowType = 0;
        info.adId = "YOUR_PLACEMENT_ID";

        // without a reward id the task id is used as reward id
        if (rewardId == null || rewardId == 0) {
            // For example, taskId 310 with rewardId 0 gives a reward id of 310.
            rewardId = taskId;
        }

        RewardVideoAdHelper dialogHelper = new RewardVideoAdHelper((AppCompatActivity) ActivityHolder.activity, info, rewardId);
        // Needed because rewardId is reassigned above, so the anonymous class below cannot capture
        // it directly.
        Integer requestRewardId = rewardId;
        dialogHelper.setDialogHelper(new AdDialogHelperInterface() {
            @Override
            public void showAdSuccess() {

            }

            @Override
            public void onRewardVerify(boolean isRewardedVerified, String requestId, String adCodeId) throws InterruptedException {

                if (isRewardedVerified) {
                    // For this task key a verified reward returns early and sends no reward
                    // request.
                    if (taskId == VideoAdResourceKey.GOLD_WITHDRAW) {

                        return;
                    }
                    // Waits 500 ms on the callback's thread before sending. An interrupt
                    // propagates through the declared throws.
                    Thread.sleep(500);
                    sendReward(requestId, adCodeId);
                } else {
                    // An unverified reward notifies the web side, shows a toast and then opens an
                    // interstitial instead.
                    JsBridge.callClient("videoAdFail", null);
                    Toast.makeText(ActivityHolder.activity, "广告飞走了", Toast.LENGTH_SHORT).show();
                    openShop();
                }


            }

            private void sendReward(String requestId, String adCodeId) {
                String userId = UserPrefs.getUserId();
                String boxId = SdkInitializer.getInstance().getDeviceId();

                TaskRewardReqModel taskRewardReqModel = new TaskRewardReqModel();

                taskRewardReqModel.setTaskId(taskId);
                taskRewardReqModel.setRewardId(requestRewardId);
                // Concatenating with "" turns a null value into the text "null" rather than
                // failing.
                taskRewardReqModel.setAdCodeId("" + adCodeId);
                taskRewardReqModel.setUserId("" + userId);
                taskRewardReqModel.setBoxId("" + boxId);
                taskRewardReqModel.setMoreId("" + moreId);
                taskRewardReqModel.setRequestId("" + requestId);
                // The token is looked up under the key "getReward" at send time.
                taskRewardReqModel.setHsToken("" + SecurityHelper.getInstance().lookup("getReward"));

                // Passes the current dialog, which may be null if none is open.
                TaskManager.getInstance().saveTaskReward(taskRewardReqModel, rewardAgainDialog);
            }

        });
        // Shown only after the listener is attached, so no reward callback is missed.
        dialogHelper.show();
    }

    public void showAdCompleteDialog(int rewardCoin, boolean againShow, String moreId) {
        //广告领取完成后弹窗
        if (rewardCoin <= 0) {//奖励
            // With no coins the web side is told the ad completed and no dialog opens.
            JsBridge.callClient("videoAdComplete", null);
            return;
        }
        // A single dialog is reused while it is open. Later calls only update its button and coin
        // count, and each call replaces its one click listener.
        if (rewardAgainDialog == null) {
            rewardAgainDialog = new AfterRewardAgainDialog();
            rewardAgainDialog.show();
        }
        rewardAgainDialog.setAgainBtnShow(againShow);
        rewardAgainDialog.setRewardCoin(rewardCoin);
        rewardAgainDialog.addAgainBtnClick(new AfterRewardAgainDialog.AgainBtnClick() {
            @Override
            public void click(int rewardCoin) {
                // Restarts the flow with task 310 and reward id 0, so showRewardAd substitutes 310
                // as the reward id.
                requestAdSafely(moreId, "", 310, 0);
            }

            @Override
            public void exit() {
                if (rewardAgainDialog != null) {
                    rewardAgainDialog.dismissAllowingStateLoss();
                    // Clearing the field makes the next showAdCompleteDialog call build and show a
                    // fresh dialog.
                    rewardAgainDialog = null;
                }
            }
        });


    }

    public void requestAdSafely(String moreId, String eventName, Integer taskId, Integer rewardId) {
        // Only errors raised synchronously are caught, not those raised later inside the network
        // callbacks.
        try {
            requestAd(moreId, eventName, taskId, rewardId);
        } catch (Throwable e) {
            LogUtil.logError(e);
        }
    }

    public void showExchangeDialog(String moreId, Integer gameId, String gameMoneyNum, String gameName) {

        ExchangeFragmentDialog dialog = new ExchangeFragmentDialog(moreId, gameId, gameMoneyNum, gameName);
        Activity activity = ActivityHolder.activity;
        // The holder's activity must be an AppCompatActivity, or the cast throws.
        dialog.show(activity, ((AppCompatActivity) activity).getSupportFragmentManager(), "");
    }

    public void openShop() {
        // A new helper is created on every call.
        new InterstitialAdHelper().show();
    }

}
