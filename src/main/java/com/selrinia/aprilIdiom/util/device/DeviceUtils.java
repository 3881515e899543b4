/*
 * Reads device facts straight from Android on each call, with no caching: Build constants, the
 * ANDROID_ID setting, screen metrics, the WebView user agent and, where allowed, the IMEI.
 * DeviceInfoCache sits in front of these methods and stores their results.
 */
package com.selrinia.aprilIdiom.util.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.selrinia.aprilIdiom.util.UdidProvider;

import java.lang.reflect.Method;

public class DeviceUtils {

    private static String[] cityJsonUrls = {
            "http://pv.sohu.com/cityjson",
            "http://pv.sohu.com/cityjson?ie=utf-8",
            "http://ip.chinaz.com/getip.aspx"};

    public static String getAndroidId(Context context) {
        return Settings.System.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getImei(Context context) {
        // Above Android 9 (P), or when READ_PHONE_STATE is denied, the IMEI is not read and "" is
        // returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Before Lollipop the older getDeviceId call is used; later versions call getImei by
            // reflection. Any exception is printed and leaves deviceId as "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                deviceId = tm.getDeviceId();
            } else {
                Class cls = tm.getClass();
                Method method = cls.getMethod("getImei");
                deviceId = (String) method.invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A 14-digit value lacks its check digit, so the Luhn digit is appended to give 15 digits;
        // values of other lengths pass through unchanged.
        if (null != deviceId && deviceId.length() == 14) {
            deviceId = appendLuhnChecksum(deviceId);
        }
        return deviceId;
    }

    /**
     * Works through the digits in pairs: the even-index digit is added as is, and the odd-index
     * digit is doubled with 9 taken off when the result reaches 10 or more. For "12345678901234"
     * the sum is 63, 63 mod 10 is 3, so 7 is appended. The input must be all digits and of even
     * length, because with an odd length the last pair's substring runs past the end and throws.
     */
    public static String appendLuhnChecksum(String data) {
        int arrLength = data.length();
        int sum = 0;
        for (int i = 0; i < arrLength; i++) {
            sum += Integer.parseInt(data.substring(i, i + 1));
            sum += Integer.parseInt(data.substring(i + 1, i + 2)) * 2 >= 10 ? Integer.parseInt(data.substring(i + 1, i + 2)) * 2 - 9 : Integer.parseInt(data.substring(i + 1, i + 2)) * 2;
            i++;
        }
        // A remainder of 0 gives check 0 rather than 10, so the appended value is always a single
        // digit.
        int mod = sum % 10;
        int check = 0;
        if (mod != 0) {
            check = 10 - (mod);
        }
        return data + check;
    }

    public static String getUdid(Context context) {
        return UdidProvider.getUdid(context);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context ctx) {
        return getScreenSize(ctx)[0];
    }


    /**
     * Index 0 holds the height and index 1 the width; when there is no WindowManager, both stay 0.
     */
    public static int[] getScreenSize(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            return new int[]{
                    outMetrics.heightPixels, outMetrics.widthPixels,
            };
        } else {
            return new int[2];
        }
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[1];
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent(Context context) {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists from API 17. If it throws, the http.agent system
        // property is used, as on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable t) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        if (null != userAgent) {
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
