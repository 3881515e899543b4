/*
 * Auth listener for binding WeChat before a withdrawal: it keeps the withdrawal parameters while
 * authorization runs, then sends the bind request with the user id and the WeChat openId, unionId
 * and code. It passes itself to WxBindCallback, so the parameters reach the withdrawal after the
 * server replies.
 */
package com.selrinia.aprilIdiom.wechat;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.umeng.AuthListener;
import com.selrinia.aprilIdiom.umeng.AuthListenerDefaults;
import com.selrinia.aprilIdiom.umeng.AuthResult;
import com.selrinia.aprilIdiom.umeng.Platform;
import com.selrinia.aprilIdiom.util.UserPrefs;

class WxBindListener implements AuthListener {
    final WxLoginManager manager;
    final String adCodeId;
    final int type;
    final String id;
    final String requestId;

    WxBindListener(WxLoginManager manager, String adCodeId, int type, String id, String requestId) {
        this.manager = manager;
        this.adCodeId = adCodeId;
        this.type = type;
        this.id = id;
        this.requestId = requestId;
    }

    @Override
    public void onError(Platform platform, Throwable e) {
        AuthListenerDefaults.onError(this, platform, e);
        ToastUtils.show("登录异常");
    }

    @Override
    public void onComplete(Platform platform, AuthResult data) {
        // A null result ends the flow with a toast and no request is sent.
        if (data == null) {
            ToastUtils.show("微信登录异常");
            return;
        }
        // If reading the stored user id throws, the bind request goes out with an empty user id.
        String userId = "";
        try {
            userId = UserPrefs.getUserId();
        } catch (Exception ignored) {
        }
        IdiomCommonApi.bindWx(userId, data.getOpenId(), data.getUnionId(), data.getCode(), new WxBindCallback(this));
    }

    @Override
    public void onCancel(Platform platform) {
        AuthListenerDefaults.onCancel(this, platform);
    }
}
