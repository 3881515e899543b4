/*
 * Static entry point to the game API: each public method builds the matching IdiomApiService call
 * and enqueues it with the given ApiCallback, returning at once. The service is created lazily
 * from RetrofitProvider's Retrofit on first use and then reused for every later call, so any
 * change to that Retrofit after the first request does not reach this class.
 */
package com.selrinia.aprilIdiom.newapi;

import com.selrinia.aprilIdiom.datereporter.model.ReqDataReport;
import com.selrinia.aprilIdiom.dto.AppUpGradeDto;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.BigWheelDTO;
import com.selrinia.aprilIdiom.dto.BindWXResultDto;
import com.selrinia.aprilIdiom.dto.GetUserGoldDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.dto.LevelWithdrawDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.dto.RedEnvelopeDTO;
import com.selrinia.aprilIdiom.dto.TaskListDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardDTO;
import com.selrinia.aprilIdiom.dto.WithdrawDTO;
import com.selrinia.aprilIdiom.dto.WithdrawHistoryDTO;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.RetrofitProvider;

import okhttp3.RequestBody;

/**
 * 游戏接口：每个方法发出一个异步请求，结果交给 callback（Android 上在主线程回调）。
 */
public class IdiomCommonApi {

    /**
     * Null until the first api() call; reads and writes happen only inside the synchronized api().
     */
    private static IdiomApiService service;

    /**
     * Synchronized so that two threads arriving together do not both create a service; after the
     * first success it only returns the cached instance. If create throws, service stays null and
     * the next call tries again.
     */
    private static synchronized IdiomApiService api() {
        if (service == null) {
            service = RetrofitProvider.getRetrofit().create(IdiomApiService.class);
        }
        return service;
    }

    // 启动配置
    public static void getAudit(String testHeader, ApiCallback<HomeAuditDTO> callback) {
        // enqueue runs the request off the calling thread and delivers either the response or the
        // failure to callback, so nothing is returned here.
        api().getAudit(testHeader).enqueue(callback);
    }

    public static void appUpgrade(String appId, ApiCallback<AppUpGradeDto> callback) {
        // appId is passed through unchanged; a null value is omitted from the form.
        api().appUpgrade(appId).enqueue(callback);
    }

    // 微信 code 登录，shareUserId 为邀请人
    public static void login(String hsToken, String code, String shareUserId, String deviceId, ApiCallback<LoginResultDto> callback) {
        // Arguments go straight through in the service's order; any null string, such as an absent
        // inviter, is dropped from the form.
        api().login(hsToken, code, shareUserId, deviceId).enqueue(callback);
    }

    public static void bindWx(String userId, String openId, String unionId, String code, ApiCallback<BindWXResultDto> callback) {
        // userId is a string here, while the gold, list and withdrawal endpoints take numeric ids.
        api().bindWx(userId, openId, unionId, code).enqueue(callback);
    }

    // 激励视频是否可以展示
    public static void getAd(String rid, String adCodeId, String deviceId, String userId, int type, ApiCallback<JudgeRewardAdShowDTO> callback) {
        // type is a primitive and always sent; null string arguments are left out of the request.
        api().getAd(rid, adCodeId, deviceId, userId, type).enqueue(callback);
    }

    public static void saveTaskReward(RequestBody body, ApiCallback<TaskRewardDTO> callback) {
        // body is sent unchanged; RequestBodyBuilder.build is the helper shown for turning a model
        // into a JSON map body.
        api().saveTaskReward(body).enqueue(callback);
    }

    public static void redeemReward(String requestId, Integer rewardId, String imei, String fragmentId, String exchangeType, String type, String tk, ApiCallback<TaskRewardDTO> callback) {
        // rewardId is an Integer, so callers may pass null to leave it out of the form.
        api().redeemReward(requestId, rewardId, imei, fragmentId, exchangeType, type, tk).enqueue(callback);
    }

    public static void getUserGold(int userId, ApiCallback<GetUserGoldDTO> callback) {
        // userId is a primitive int, so it cannot be null here, unlike the Integer ids of
        // levelWithdraw and the list endpoints.
        api().getUserGold(userId).enqueue(callback);
    }

    public static void levelWithdraw(Integer userId, ApiCallback<LevelWithdrawDTO> callback) {
        // A null userId sends the request with no userId field at all.
        api().levelWithdraw(userId).enqueue(callback);
    }

    public static void withdrawDetail(Integer userId, ApiCallback<WithdrawHistoryDTO> callback) {
        api().withdrawDetail(userId).enqueue(callback);
    }

    // type 1 关卡提现，type 2 金币提现
    public static void withdraw(String hsToken, String adCodeId, String deviceId, int type, String id, String userId, String requestId, boolean isShowStatus, ApiCallback<WithdrawDTO> callback) {
        // Nine values are forwarded positionally; most are strings, so swapping two arguments here
        // would compile and send the wrong fields.
        api().withdraw(hsToken, adCodeId, deviceId, type, id, userId, requestId, isShowStatus).enqueue(callback);
    }

    public static void showTaskList(Integer userId, ApiCallback<TaskListDTO> callback) {
        // Same pattern as levelWithdraw: an Integer id that is omitted from the form when null.
        api().showTaskList(userId).enqueue(callback);
    }

    public static void showRedEnvelope(Integer userId, ApiCallback<RedEnvelopeDTO> callback) {
        api().showRedEnvelope(userId).enqueue(callback);
    }

    public static void showBigWheel(Integer userId, ApiCallback<BigWheelDTO> callback) {
        api().showBigWheel(userId).enqueue(callback);
    }

    public static void inviterAndStudent(int userId, ApiCallback<InviterGoldAndStudentDTO> callback) {
        // Takes a primitive id like getUserGold, so the field is always present.
        api().inviterAndStudent(userId).enqueue(callback);
    }

    // 数据上报
    public static void reportAdInfo(ReqDataReport report, ApiCallback<BaseDTO> callback) {
        // The report object becomes the JSON body rather than form fields.
        api().reportAdInfo(report).enqueue(callback);
    }

    public static void reportDataInfo(ReqDataReport report, ApiCallback<BaseDTO> callback) {
        // Identical to reportAdInfo except for the endpoint path.
        api().reportDataInfo(report).enqueue(callback);
    }
}
