/*
 * Starts an OAuth verification through Umeng share for WeChat and maps Umeng's three callbacks
 * onto AuthListener, handing the caller's platform value back unchanged in each.
 */
package com.selrinia.aprilIdiom.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Runs a platform authorisation through Umeng share and reports it as an AuthResult.
 */
public class AuthHelper {

    /**
     * The platform argument is only echoed back to the listener; it does not choose the Umeng
     * target.
     */
    public static void authorize(Activity activity, Platform platform, AuthListener listener) {
        // WECHAT is the only platform.
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, Map<String, String> data) {
                // A null data map gives a null result; otherwise the openid, unionid and code
                // entries go into AuthResult, each null when its key is absent.
                listener.onComplete(platform, data == null ? null
                        : new AuthResult(data.get("openid"), data.get("unionid"), data.get("code")));
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                listener.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                listener.onCancel(platform);
            }
        });
    }
}
