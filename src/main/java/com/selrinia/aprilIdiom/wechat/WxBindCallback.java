/*
 * Handles the server's reply to a WeChat bind request. On success it logs, reports a "bindWeChat"
 * element and starts a withdrawal with the ad code, type, id and request id held by the
 * WxBindListener that made the request; on error it shows a toast.
 */
package com.selrinia.aprilIdiom.wechat;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.manager.withdraw.WithdrawManager;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.BindWXResultDto;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.StringUtils;

class WxBindCallback extends ApiCallback<BindWXResultDto> {
    final WxBindListener listener;

    WxBindCallback(WxBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestSuccess(BindWXResultDto bindWXResultDto) {
        LogUtil.log("登陆成功");
        ElementReporter.report("bindWeChat");
        WithdrawManager withdrawManager = WithdrawManager.getInstance();
        withdrawManager.withdraw(listener.adCodeId, listener.type,
                listener.id, listener.requestId, true);
    }

    @Override
    public void onRequestError(BaseDTO e) {
        super.onRequestError(e);
        // When isEmptyString reports the message empty, the toast shows just the prefix.
        ToastUtils.show("登录异常:" + (StringUtils.isEmptyString(e.message) ? "" : e.message));
    }
}
