/*
 * OkHttp interceptor that rewrites every outgoing request before it is sent. It points the URL at
 * the configured API host, or at a fixed external address when the restricted flag is set. It then
 * attaches app, channel, screen and device-identity headers. For non-GET requests it adds a
 * requestTime and a hash-based sign to form or map bodies. Form bodies are signed through
 * generateSign over values sorted by key; MapRequestBody is signed over a prefix plus the
 * parameters' JSON. GET requests and other bodies change only in URL and headers.
 */
package com.selrinia.aprilIdiom.network;

import androidx.annotation.NonNull;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.network.converter.GsonProvider;
import com.selrinia.aprilIdiom.network.converter.MapRequestBody;
import com.selrinia.aprilIdiom.util.ChannelUtil;
import com.selrinia.aprilIdiom.util.FlagUtils;
import com.selrinia.aprilIdiom.util.HashUtil;
import com.selrinia.aprilIdiom.util.ScreenUtils;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.device.DeviceIdHelper;
import com.selrinia.aprilIdiom.util.device.DeviceInfoCache;
import com.selrinia.aprilIdiom.util.device.DeviceKeys;
import com.selrinia.aprilIdiom.util.device.OaidHelper;

import ad.sdk.context.ContextProvider;
import app.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class SignInterceptor implements Interceptor {

    protected boolean signEnabled = true;

    //将post请求的FormBody转换为map
    public static HashMap<String, String> formBodyToMap(FormBody formBody) {
        if (formBody == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("requestTime", String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < formBody.size(); i++) {
            try {
                map.put(formBody.name(i), formBody.value(i));
            } catch (Exception e) {
            }
        }
        return map;
    }

    //签名算法 根据参数和时间戳请求key计算接口验签sign
    private String generateSign(Map<String, String> data) {
        String sign = "";
        try {
            Map<String, String> treeMap = new TreeMap<>(data);
            StringBuilder temp = new StringBuilder();
            temp.append("SIGN_KEY_PLACEHOLDER");
            for (String value : treeMap.values()) {
                temp.append(value);
            }
            sign = HashUtil.hash(temp.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public void addHeader(Request.Builder builder, String key, String value) {
        // OkHttp rejects null header values, so null becomes an empty string.
        builder.addHeader(key, value == null ? "" : value);
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        HttpUrl url = request.url();
        // A request whose host differs from the configured one is moved to that host, keeping its
        // path and query but taking the configured scheme and port. If the setting does not parse,
        // the URL is left unchanged.
        HttpUrl httpUrl = HttpUrl.parse(Prefs.getBaseApiHost());
        // 判断这个请求需不需要转换
        if (httpUrl != null) {
            if (!StringUtils.equalsChars(httpUrl.host(), url.host())) {
                requestBuilder = requestBuilder.url(
                        url.newBuilder()
                                .scheme(httpUrl.scheme())
                                .host(httpUrl.host())
                                .port(httpUrl.port())
                                .build());
            }
        }

   // The whole URL is replaced, path and query included; headers and body handling below still
   // apply.
   if (FlagUtils.isRestricted(MyApplication.getInstance().getApplicationContext())) {
       requestBuilder = requestBuilder
               .url("https://www.baidu.com/");
   }
        addHeader(requestBuilder, "appVersion", "1.0.0");

        addHeader(requestBuilder, "channelNo", AppConfig.channelNo);
        addHeader(requestBuilder, "appChannel", ChannelUtil.getChannel(MyApplication.getInstance().getApplicationContext()));
        addHeader(requestBuilder, "appId", "7");

        addHeader(requestBuilder, "dpi", ScreenUtils.densityDpi + "");

        addHeader(requestBuilder, DeviceKeys.deviceIdKey, DeviceIdHelper.getDeviceId());
        //包装Android_Udid
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        addHeader(requestBuilder, DeviceKeys.androidUdidKey, uuid);
        //包装ANDROID_ID
        addHeader(requestBuilder, DeviceKeys.androidIdKey, DeviceInfoCache.getInstance().getAndroidId(ContextProvider.getContext().getApplicationContext()));
        //包装userAgent
        addHeader(requestBuilder, DeviceKeys.userAgentKey, DeviceInfoCache.getInstance().getUserAgent(ContextProvider.getContext().getApplicationContext()));
        //包装mac地址
        addHeader(requestBuilder, DeviceKeys.macKey, DeviceInfoCache.getInstance().getUdid(ContextProvider.getContext().getApplicationContext()));
        //包装manufacturer
        addHeader(requestBuilder, DeviceKeys.makeKey, DeviceInfoCache.getInstance().getManufacturer());
        //包装brand
        addHeader(requestBuilder, DeviceKeys.brandKey, DeviceInfoCache.getInstance().getBrand());
        //包装model
        addHeader(requestBuilder, DeviceKeys.modelKey, DeviceInfoCache.getInstance().getModel());
        //包装OS_VERSION
        addHeader(requestBuilder, DeviceKeys.osvKey, DeviceInfoCache.getInstance().getOsVersion());
        //包装OAID
        addHeader(requestBuilder, "oaid", OaidHelper.getOaid());
        //imei
        addHeader(requestBuilder, DeviceKeys.imeiKey, DeviceInfoCache.getInstance().getImei(ContextProvider.getContext()));
        //分辨率
        addHeader(requestBuilder, "sw", String.valueOf(DeviceInfoCache.getInstance().getScreenWidth(ContextProvider.getContext().getApplicationContext())));
        addHeader(requestBuilder, "sh", String.valueOf(DeviceInfoCache.getInstance().getScreenHeight(ContextProvider.getContext().getApplicationContext())));
        //axAppId
        addHeader(requestBuilder, "axAppId", "1");


        RequestBody requestBody = request.body();
        // get() rebuilds the request without a body.
        if (request.method().equals("GET")) {
            Request newRequest = requestBuilder.get().build();
            return chain.proceed(newRequest);
        } else {
            // The new form holds the original fields plus requestTime and sign, in HashMap order.
            // sign is computed before it is added, so it does not sign itself. If the rebuild
            // throws, the partly filled form is still sent.
            if (requestBody instanceof FormBody) {
                FormBody.Builder newBody = new FormBody.Builder();
                try {
                    FormBody formBody = (FormBody) requestBody;
                    HashMap<String, String> data = new HashMap<>();
                    if (requestBody != null && requestBody instanceof FormBody) {
                        data = formBodyToMap(formBody);
                    }
                    data.put("sign", generateSign(data));
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        String key = entry.getKey();
                        if (null == key) {
                            continue;
                        }
                        String value = entry.getValue();
                        newBody.add(key, value == null ? "" : value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Request newRequest = requestBuilder.method(request.method(), newBody.build()).build();
                return chain.proceed(newRequest);
            } else if (requestBody instanceof MapRequestBody) {
                // requestTime goes in before putAll, so a caller's own requestTime wins. The hash
                // covers the JSON of condition before sign is added. If hashing fails, sign stays
                // null and is still put into the body.
                Map<String, Object> map = ((MapRequestBody) requestBody).getParams();
                Map<String, Object> condition = new HashMap<>();
                condition.put("requestTime", String.valueOf(System.currentTimeMillis()));
                condition.putAll(map);
                StringBuilder signSource = new StringBuilder()
                        .append("SIGN_KEY_PLACEHOLDER")
                        .append(GsonProvider.getGson().toJson(condition));
                String sign = null;
                try {
                    sign = HashUtil.hash(signSource.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                condition.put("sign", sign);
                MapRequestBody newBody = new MapRequestBody(condition);
                Request newRequest = requestBuilder.method(request.method(), newBody).build();
                return chain.proceed(newRequest);
            } else {
                // Any other body type is forwarded unchanged.
                Request newRequest = requestBuilder.method(request.method(), requestBody).build();
                return chain.proceed(newRequest);
            }
        }
    }
}
