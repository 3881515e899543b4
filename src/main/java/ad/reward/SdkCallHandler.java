/*
 * Dispatches calls by name to ad, withdrawal, task, sharing, login and reporting actions, reading
 * arguments from a JSON object. SdkBridge invokes it on the UI thread. Its instance fields carry
 * state between calls: the type from the last eventLog call, which later ad requests reuse, and
 * timestamps that throttle reward videos and back presses. A call name that matches no case does
 * nothing.
 */
package ad.reward;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdHelper;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.dto.VideoAdResourceKey;
import com.selrinia.aprilIdiom.manager.gold.UserGoldManager;
import com.selrinia.aprilIdiom.manager.redenvelope.RedEnvelopeManager;
import com.selrinia.aprilIdiom.manager.task.TaskManager;
import com.selrinia.aprilIdiom.manager.exchange.ExchangeManager;
import com.selrinia.aprilIdiom.manager.withdraw.WithdrawManager;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.module.share.ShareActivity;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;
import com.selrinia.aprilIdiom.uiwidget.dialog.BeforeRewardVideoDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ShareHelper;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.ToastUtil;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.aprilIdiom.util.PermissionUtils;
import com.selrinia.aprilIdiom.wechat.WxLoginManager;

import org.json.JSONObject;

public class SdkCallHandler {
    /**
     * Time of the press that showed the exit toast; a second press within 2000 ms of it exits.
     */
    private long lastBackPressTime;
    /**
     * Set only by eventLog; showVideoAd and goldCash pass whichever value was last set, or null
     * before any eventLog.
     */
    private String eventType; // 事件类型，广告和埋点都会用到
    /**
     * Start time of the last accepted showVideoAd call, used for a 1000 ms throttle.
     */
    private long lastRewardVideoTime;

    private String getEventType(JSONObject param) {
        LogUtil.log("event param = " + param.toString());
        // optString returns an empty string for a missing key, never null, so showBanner's null
        // check does not fire for JSON input.
        return param.optString("type");
    }

    private String getTaskId(JSONObject param) {
        LogUtil.log("event param = " + param.toString());
        // A missing taskId yields an empty string, which makes Integer.parseInt in the callers
        // throw NumberFormatException.
        return param.optString("taskId");
    }

    private String getViewName(JSONObject param) {
        LogUtil.log("event param = " + param.toString());
        return param.optString("viewName");
    }

    public SdkCallHandler() {

    }

    public void init() {
    }

    public void handleCall(String callName, JSONObject param) {
        // A null param becomes an empty object, so the getters and logging below never see null.
        if (param == null) {
            param = new JSONObject();
        }
        LogUtil.log("call sdk name = " + callName + ", param = " + param.toString());
        switch (callName) {
            case "exit":
                ActivityHolder.activity.finish();
                // System.exit ends the process right after finish, so the break is not reached.
                System.exit(0);
                break;
            case "showInsertAd":
                InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper();
                interstitialAdHelper.show();
                break;
            case "login":
                ElementReporter.report(TrackTypeEnum.userClickLoginBtn.getOrigin());
                WxLoginManager.getInstance().startLogin();
                break;
            case "showBannerAd":
            case "showNativeAd":
                // A missing type arrives as an empty string and so selects the general placement.
                AdBannerSelector.showBanner(getEventType(param), getViewName(param));
                break;
            case "closeBannerAd":
            case "closeNativeAd":
                AdBannerSelector.releaseAds(param);
                break;
            case "saveQRcode":
                // 埋点 - 保存图片
                ElementReporter.report("saveImage");
                PermissionUtils.requestStoragePermission();
                break;
            case "copyLink":
                // 埋点 - 用户点击了邀请用户
                ElementReporter.report("clickInviteUser");
                // 分享邀请链接
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The invite link is the stored share URL with the user ID appended directly, with
                // no separator added here.
                intent.putExtra(Intent.EXTRA_TEXT, Prefs.getSharedUrl() + UserPrefs.getUserId());
                intent.setType("text/plain");
                Intent chooserIntent = Intent.createChooser(intent, "Share Idiom Game");
                ActivityHolder.activity.startActivity(chooserIntent);
                break;
            case "eventLog":
                eventType = getEventType(param);
                ElementReporter.report(eventType);
                // Every event is reported first; only clickShare also opens the share screen.
                if (StringUtils.equalsChars("clickShare",eventType)) {
                    // 进入分享页面
                    Intent shareIntent = new Intent(ActivityHolder.activity, ShareActivity.class);
                    ActivityHolder.activity.startActivity(shareIntent);
                }
                break;
            case "goldCash":
                try {
                    ElementReporter.report("goldWithdraw");
                    // param.get throws JSONException when id is missing, and the catch below wraps
                    // it in a RuntimeException. The id is saved before taskId is parsed, so a bad
                    // taskId still leaves GoldCashValue set.
                    String cid = param.get("id").toString();
                    Prefs.putString("GoldCashValue", cid);
                    int taskId = Integer.parseInt(getTaskId(param));
                    // A non-numeric id becomes 0 for the ad request, but the raw string still goes
                    // to the withdrawal.
                    AdRewardHelper.getInstance().requestAdSafely("",eventType, taskId, StringUtils.parseIntOrZero(cid));
                    WithdrawManager.getInstance().withdraw("", 2, cid,"",false);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            case "cash":
                try {
                    ToastUtils.show("提现中...");
                    String cid = param.optString("cid");
                    // A failure here shows a toast and notifies the page through cashFail instead
                    // of propagating.
                    WithdrawManager.getInstance().withdraw(null, 1, cid, null, false);
                } catch (Exception e) {
                    JsBridge.callClient("cashFail", null);
                    ToastUtils.show("提现失败");
                }
                break;
            case "cashState":
                // The stored user ID must be a decimal integer; otherwise parseInt throws and
                // SdkBridge prints the exception.
                WithdrawManager.getInstance().fetchLevelWithdraw(Integer.parseInt(UserPrefs.getUserId()));
                break;
            case "withdrawHistory":
                WithdrawManager.getInstance().fetchWithdrawDetail(Integer.parseInt(UserPrefs.getUserId()));
                break;
            case "showTaskList":
                TaskManager.getInstance().fetchTaskList(Integer.parseInt(UserPrefs.getUserId()));
                break;
            case "showRedEnvelopeList":
                ElementReporter.report(callName);
                RedEnvelopeManager.getInstance().fetchRedEnvelope(Integer.parseInt(UserPrefs.getUserId()));
                break;
            case "showBigWheel":
                ExchangeManager.getInstance().fetchBigWheel(Integer.parseInt(UserPrefs.getUserId()));
                break;
            case "getGoldCashInfo":
                UserGoldManager.getInstance().fetchUserGold();
                break;
            case "showVideoAd":
                // Example: after an accepted call at t=5000, a call at t=5800 returns at once and
                // leaves the timestamp unchanged, while one at t=6000 is accepted.
                if (System.currentTimeMillis() - lastRewardVideoTime < 1000) {
                    return;
                }
                // The timestamp is set before taskId is parsed, so a call that then fails on a bad
                // taskId still blocks the next second.
                lastRewardVideoTime = System.currentTimeMillis();
                int taskId = Integer.parseInt(getTaskId(param));
                if (taskId == VideoAdResourceKey.ANSWER_PAGE_RED_ENVELOPE) {
                    ElementReporter.report("openRedEnvelope");
                }
                int cid = StringUtils.parseIntOrZero(param.optString("id"));
                // 返回 -1 时不弹出前置弹窗，直接请求激励视频
                int selectAdPositionId = BeforeRewardVideoDialog.selectView(taskId, cid);
                // Any value other than -1 shows the pre-video dialog with the same arguments, and
                // that dialog only works if the held activity is an AppCompatActivity, because of
                // the cast.
                if (-1 != selectAdPositionId) {
                    new BeforeRewardVideoDialog(eventType, taskId, cid).show(ActivityHolder.activity, ((AppCompatActivity) ActivityHolder.activity).getSupportFragmentManager(), null);
                } else {
                    AdRewardHelper.getInstance().requestAdSafely("",eventType, taskId, cid);
                }
                break;
            case "joinQQGroup":
                joinQqGroup(Prefs.getQqGroupJoinKey());
                break;
        }
    }

    public void onBackPressed() {
        // Example: a first press at t=0 shows the toast and records 0; a press at t=1500 exits,
        // while one at t=2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(ActivityHolder.activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityHolder.activity.finish();
            System.exit(0);
        }
    }

    /**
     * 通过手Q一键加群
     *
     * @param key 群的 key 值
     */
    public boolean joinQqGroup(String key) {
        // Returns true once the intent starts. If startActivity throws, the group account is
        // copied to the clipboard instead and false is returned.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                        + key));
        try {
            ActivityHolder.activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showToast(ActivityHolder.activity,"账号已自动复制,当前手Q不支持一键打开");
            // 复制QQ群号
            ShareHelper.copyToClipboard(Prefs.getQqGroupAccount());
            return false;
        }
    }
}
