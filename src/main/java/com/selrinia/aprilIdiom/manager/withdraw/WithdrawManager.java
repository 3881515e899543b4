/*
 * Requests level and gold withdrawals and withdrawal history, and relays the outcomes to the web
 * page through JsBridge. The two fetch methods forward the response data map as "cashState" and
 * "showWithdrawHistory", with an empty object as the fallback. withdraw reads the device and user
 * ids, logs a report and calls the API. Success branches on type, error code 5001 passes the
 * arguments on to WxLoginManager.bindWechat, and other failures send "cashFail" with a toast.
 */
package com.selrinia.aprilIdiom.manager.withdraw;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.LevelWithdrawDTO;
import com.selrinia.aprilIdiom.dto.WithdrawDTO;
import com.selrinia.aprilIdiom.dto.WithdrawHistoryDTO;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.manager.gold.UserGoldManager;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.WithDrawSuccessDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.aprilIdiom.security.SecurityHelper;
import com.selrinia.aprilIdiom.wechat.WxLoginManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Singleton for level and gold withdrawals and withdrawal history; deviceId holds the device id
 * from the latest withdraw call.
 */
public class WithdrawManager {
    private static WithdrawManager instance;
    private String deviceId;

    /**
     * Creates the shared instance lazily under the class lock, so deviceId persists across calls.
     */
    public static WithdrawManager getInstance() {
        synchronized (WithdrawManager.class) {
            if (instance == null) {
                synchronized (WithdrawManager.class) {
                    instance = new WithdrawManager();
                }
            }
            return instance;
        }
    }

    public void fetchLevelWithdraw(Integer id) {
        IdiomCommonApi.levelWithdraw(id, new ApiCallback<LevelWithdrawDTO>() {
            @Override
            public void onRequestSuccess(LevelWithdrawDTO levelWithdrawDTO) {
                try {
                    // A data value that is not a Map, or any conversion error, falls into the
                    // catch, which still answers "cashState" with an empty object.
                    JSONObject jsonObject = new JSONObject((Map) levelWithdrawDTO.data);
                    JsBridge.callClient("cashState", jsonObject);
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    JsBridge.callClient("cashState", jsonObject);
                }

            }

            // These overrides only delegate, so a failed level-withdraw request sends no
            // "cashState" event.
            @Override
            public void onFailure(Call<LevelWithdrawDTO> call, Throwable throwable) {
                super.onFailure(call, throwable);
            }

            @Override
            public void onNetworkFailure(Exception exception) {
                super.onNetworkFailure(exception);
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                super.onRequestError(baseDTO);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<LevelWithdrawDTO> call, Response<LevelWithdrawDTO> response) {
                super.onResponse(call, response);
            }
        });
    }

    public void fetchWithdrawDetail(Integer id) {
        IdiomCommonApi.withdrawDetail(id, new ApiCallback<WithdrawHistoryDTO>() {
            @Override
            public void onRequestSuccess(WithdrawHistoryDTO withdrawHistoryDTO) throws JSONException {
                try {
                    // As in fetchLevelWithdraw, a conversion failure still produces
                    // "showWithdrawHistory" with an empty object.
                    JSONObject jsonObject = new JSONObject((Map) withdrawHistoryDTO.data);
                    JsBridge.callClient("showWithdrawHistory", jsonObject);
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    JsBridge.callClient("showWithdrawHistory", jsonObject);
                }
            }
        });
    }

    public void withdraw(String adCodeId, int type, String id, String requestId, boolean isShowStatus) {
        // The device id is read again on every call and kept in the field before it is sent with
        // the request.
        deviceId = SdkInitializer.getInstance().getDeviceId();
        String userId = UserPrefs.getUserId();
        ElementReporter.report("withdrawRequest");
        // The first argument is whatever SecurityHelper returns for the key "withdraw", and every
        // other parameter is passed through as given.
        IdiomCommonApi.withdraw(SecurityHelper.getInstance().lookup("withdraw"), adCodeId, deviceId, type, id, userId, requestId, isShowStatus, new ApiCallback<WithdrawDTO>() {
            @Override
            public void onRequestSuccess(WithdrawDTO withdrawDTO) {
                // Type 1 only tells the page "cashComplete". Type 2 reports a gold withdrawal and
                // refreshes the balance, which later sends "userGold". Any other type skips both,
                // and only the dialog check below runs.
                if (type == 1) {
                    JsBridge.callClient("cashComplete", null);
                } else if (type == 2) {
                    ElementReporter.report("goldWithdrawSuccess");
                    UserGoldManager.getInstance().fetchUserGold();
                }
                if (withdrawDTO.data.showMoney != null) {
                    // The dialog appears only when showMoney is set. Showing it requires the
                    // current activity to be an AppCompatActivity, because of the cast used to get
                    // its fragment manager.
                    WithDrawSuccessDialog dialog = new WithDrawSuccessDialog(withdrawDTO.data.showMoney);
                    dialog.show(ActivityHolder.activity, ((AppCompatActivity) ActivityHolder.activity).getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onFailure(Call<WithdrawDTO> call, Throwable throwable) {
                super.onFailure(call, throwable);
                JsBridge.callClient("cashFail", null);
                ToastUtils.show("提现失败");
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                super.onRequestError(baseDTO);
                // Code 5001 sends no failure event to the page and passes adCodeId, type, id and
                // requestId to bindWechat. Any other code sends "cashFail" and a toast with the
                // server message, or with nothing after the colon when the message is empty.
                if (baseDTO.code == 5001) {
                    WxLoginManager.getInstance().bindWechat(adCodeId, type, id, requestId);
                } else {
                    JsBridge.callClient("cashFail", null);
                    ToastUtils.show("提现失败:" + (StringUtils.isEmptyString(baseDTO.message) ? "" : baseDTO.message));
                }
            }
        });
    }
}
