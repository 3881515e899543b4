/*
 * Bridges the auth helper and WxLoginManager for WeChat login: a completed authorization,
 * including a null result, is forwarded to the delegate's onAuthResult. Errors and cancellations
 * get only AuthListenerDefaults' handling and never reach the manager.
 */
package com.selrinia.aprilIdiom.wechat;

import com.selrinia.aprilIdiom.umeng.AuthListener;
import com.selrinia.aprilIdiom.umeng.AuthListenerDefaults;
import com.selrinia.aprilIdiom.umeng.AuthResult;
import com.selrinia.aprilIdiom.umeng.Platform;

public final class WxAuthListener implements AuthListener {
    public final WxLoginManager delegate;

    public WxAuthListener(WxLoginManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(Platform platform, Throwable e) {
        AuthListenerDefaults.onError(this, platform, e);
    }

    @Override
    public void onCancel(Platform platform) {
        AuthListenerDefaults.onCancel(this, platform);
    }

    @Override
    public final void onComplete(Platform platform, AuthResult data) {
        delegate.onAuthResult(platform, data);
    }
}
