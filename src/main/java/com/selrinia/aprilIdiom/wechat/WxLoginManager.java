/*
 * Drives WeChat login and binding. startLogin reuses a stored user id and signature when both are
 * present; otherwise it runs WeChat authorization, whose result comes back through WxAuthListener
 * into onAuthResult and then to the server login call. Either way the web side is told through
 * JsBridge, with "loginComplete" carrying userId and sign or with "loginFail", and the reward
 * video manager is initialized after a success. A successful server login stores the new
 * credentials, so later startLogin calls skip WeChat; bindWechat runs the same authorization but
 * routes the result to WxBindListener.
 */
package com.selrinia.aprilIdiom.wechat;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.umeng.AuthHelper;
import com.selrinia.aprilIdiom.umeng.AuthResult;
import com.selrinia.aprilIdiom.umeng.Platform;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.aprilIdiom.security.SecurityHelper;

import app.ads.RewardVideoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginManager {
    private static WxLoginManager instance;

    /**
     * Created lazily under the class lock; every call takes the lock.
     */
    public static WxLoginManager getInstance() {
        synchronized (WxLoginManager.class) {
            if (instance == null) {
                synchronized (WxLoginManager.class){
                    instance = new WxLoginManager();
                }
            }
            return instance;
        }
    }
    /**
     * Value of the shareUserId preference, read again on each login and empty when unset.
     */
    public String shareUserId;

    public void startLogin() {
        JSONObject params = buildLoginParams();
        if (params != null) {
            // The stored-credential path sends no ts field, unlike the server login path.
            JsBridge.callClient("loginComplete", params);
            RewardVideoManager.getInstance().initialize(ActivityHolder.activity);
            return;
        }
        AuthHelper.authorize(MainActivity.getInstance(), Platform.WECHAT,
                new WxAuthListener(this));
    }

    private JSONObject buildLoginParams() {
        try {
            String userId = UserPrefs.getUserId();
            String md5 = UserPrefs.getUserMd5();
            // Both values are required; if either is empty, or reading throws, the result is null
            // and WeChat authorization runs instead.
            if (StringUtils.isEmptyString(userId) || StringUtils.isEmptyString(md5)) {
                return null;
            }
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("sign", md5);
            return obj;
        } catch (Exception ignored) {
            return null;
        }
    }

    public void onAuthResult(Platform platform, AuthResult data) {
        handleAuthResult(platform, data);
    }

    private void handleAuthResult(Platform platform, AuthResult data) {
        if (data == null) {
            ToastUtils.show("微信登录异常");
            return;
        }
        // Only the authorization code is used; openId and unionId are not sent on login.
        login(data.getCode());
    }

    private void login(String code) {
        shareUserId = Prefs.getString("shareUserId", "");
        String deviceId = SdkInitializer.getInstance().getDeviceId();
        IdiomCommonApi.login(SecurityHelper.getInstance().lookup("login"), code, shareUserId, deviceId, new ApiCallback<LoginResultDto>() {
            @Override
            public void onRequestSuccess(LoginResultDto loginResultDto) {
                LogUtil.log("登陆成功");
                JSONObject params;
                // The JSON is built before anything is stored, so a JSONException reports
                // loginFail and leaves the old credentials in place.
                try {
                    params = new JSONObject();
                    params.put("userId", loginResultDto.data.getUserId());
                    params.put("sign", loginResultDto.data.getMd5User());
                    params.put("ts", loginResultDto.data.getTs());
                } catch (JSONException e) {
                    JsBridge.callClient("loginFail", null);
                    ToastUtils.show("登录异常");
                    return;
                }
                try{
                    // A failure to store is only printed; loginComplete is still sent, but the
                    // next startLogin may not find the new credentials and would authorize again.
                    UserPrefs.setUserId(String.valueOf(loginResultDto.data.getUserId()));
                    UserPrefs.setUserMd5(String.valueOf(loginResultDto.data.getMd5User()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                JsBridge.callClient("loginComplete", params);
                RewardVideoManager.getInstance().initialize(ActivityHolder.activity);
            }

            @Override
            public void onRequestError(BaseDTO e) {
                super.onRequestError(e);
                JsBridge.callClient("loginFail",null);
                ToastUtils.show("登录异常");
            }
        });
    }

    /**
     * The authorization result goes to WxBindListener, which keeps these four values for the
     * withdrawal after the bind succeeds.
     */
    public void bindWechat(String adCodeId, final int type, final String id, final String requestId) {
        AuthHelper.authorize(MainActivity.getInstance(),
                Platform.WECHAT, new WxBindListener(this, adCodeId, type, id, requestId));
    }
}
