/*
 * Two-way bridge between Java and page JavaScript. callClient pushes an event and JSON text into
 * the page through WebViewHelper. callNative, exposed to scripts, parses the incoming text and
 * hands the event first to NativeUtil and then to SdkBridge.
 */
package com.selrinia.aprilIdiom.jsbridge;

import android.webkit.JavascriptInterface;

import ad.reward.SdkBridge;

import com.selrinia.aprilIdiom.util.JsonUtil;
import com.selrinia.aprilIdiom.util.NativeUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.WebViewHelper;

import org.json.JSONObject;

/**
 * 提供给H5的JS接口
 */
public class JsBridge {

    /**
     * 供Java调用Js的方法
     *
     * @param event  事件
     * @param params 参数,传null时以空字符串传给js
     */
    public static void callClient(String event, JSONObject params) {
        // A null params argument is sent as an empty string, so the page always receives a string.
        String p = params != null ? params.toString() : "";
        WebViewHelper.callJavaScript("callClient", event, p);
    }


    /**
     * WebView runs JavascriptInterface methods on a background thread, not the main thread, so any
     * UI work in the handlers must switch threads.
     */
    @JavascriptInterface
    public void callNative(String event, String params) {
        // Both handlers receive this same parsed object, in a fixed order: NativeUtil first, then
        // SdkBridge.
        JSONObject param = JsonUtil.parseJsonObject(params);
        //根据事件名和参数调用Native对应方法
        NativeUtil.handleAction(event, param);

        //回调到SdkBridge广告方法调用
        SdkBridge.callSdk(event,param);
    }

    /**
     * 获取QQ群号
     */
    @JavascriptInterface
    public String getQQGroupAccount() {
        return Prefs.getQqGroupAccount();
    }

}
