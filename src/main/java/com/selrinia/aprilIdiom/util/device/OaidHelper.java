/*
 * Fetches the OAID through MdidSdkHelper. getDeviceIds starts the SDK with this object as its
 * callback, then logs and reports the init result code. The SDK later calls OnSupport, which hands
 * the OAID to the OaidListener given to the constructor and reports an event. getOaid is a static
 * lookup that reads the shared oaid field first and falls back to the value stored in Prefs under
 * "oaid".
 */
package com.selrinia.aprilIdiom.util.device;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     用于获取华为，小米等手机厂商提供的OpenDeviceId
 * </pre>
 */
public class OaidHelper implements IIdentifierListener {

    /**
     * May be null, in which case OnSupport only sends the report.
     */
    private OaidListener _listener;

    public OaidHelper(OaidListener listener) {
        _listener = listener;
    }

    // Oaid缓存数据
    public static String oaid;

    // 监听Oaid返回
    public interface OaidListener {
        void onOaidReceived(@NonNull String oaid);
    }

    /**
     * 拉起移动安全联盟sdk 获取deviceId
     */
    private int callFromReflect(Context context) {
        // Passes this object as the IIdentifierListener, so the id arrives later in OnSupport; the
        // returned int is only the init status.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * Returns "" when neither the field nor Prefs holds a value.
     */
    public static String getOaid() {
        if(!StringUtils.isEmptyString(oaid)){
            return oaid;
        }
        return Prefs.getString("oaid","");
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        Log.e("DemoHelper", "OnSupport" + isSupport);
        // An unsupported device or a null supplier ends the callback without notifying the
        // listener or sending the report.
        if (!isSupport || idSupplier == null) {
            return;
        }
        // The OAID is passed to the listener exactly as the supplier returns it.
        String _oaid = idSupplier.getOAID();
        if (_listener != null) {
            _listener.onOaidReceived(_oaid);
        }
        ElementReporter.report(TrackTypeEnum.openDeviceId.getOrigin());
    }

    /**
     * 华为，小米等厂商的deviceId
     */
    public void getDeviceIds(Context context) {
        long time = System.currentTimeMillis();
        int resultCode = callFromReflect(context);
        time = System.currentTimeMillis() - time;
        // Each known result code only writes a log line; for 1008614 the log says the id will
        // arrive asynchronously in the callback, possibly on a worker thread. Other codes match no
        // case and get only the line below.
        switch (resultCode) {
            case 1008612:
                LogUtil.log("不支持的设备");
                break;
            case 1008613:
                LogUtil.log("加载配置文件出错");
                break;
            case 1008611:
                LogUtil.log("不支持的设备厂商");
                break;
            case 1008614:
                LogUtil.log("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                break;
            case 1008615:
                LogUtil.log("反射调用出错");
                break;
        }
        LogUtil.log("return value: " + String.valueOf(resultCode));
        // The result code is sent as a string under "code" with the openDeviceIdError event,
        // whatever its value.
        JSONObject json = new JSONObject();
        try {
            json.put("code", resultCode + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //上报初始化返回码
        ElementReporter.reportWithExtra(TrackTypeEnum.openDeviceIdError.getOrigin(), json);
    }
}
