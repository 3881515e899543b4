/*
 * Keeps one process-wide instance that memoizes device facts from DeviceUtils. Each getter queries
 * DeviceUtils on its first call and returns the stored field afterwards. An empty string or a zero
 * size counts as "not yet fetched", so a source that yields "" or 0 is queried again on every
 * call. Getters that take a Context pass it only to that query.
 */
package com.selrinia.aprilIdiom.util.device;

import android.content.Context;

import com.selrinia.aprilIdiom.util.StringUtils;

public class DeviceInfoCache {
    //设备唯一值
    private String udid;
    //安卓
    private String androidId;
    //安卓
    private String imei;
    //生产商
    private String manufacturer;
    //操作系统的版本号
    private String osVersion;
    //分辨率：高
    private int screenHeight;
    //分辨率：宽
    private int screenWidth;
    private String model;
    private String brand;
    private String userAgent;

    /**
     * volatile makes the instance written inside the lock visible to threads that pass the
     * unlocked first check in getInstance.
     */
    private static volatile DeviceInfoCache instance;

    private DeviceInfoCache() {
    }

    public static DeviceInfoCache getInstance() {
        if (null == instance) {
            synchronized (DeviceInfoCache.class) {
                // This second check stops a thread that waited on the lock from creating another
                // instance after the first one was set.
                if (null == instance) {
                    instance = new DeviceInfoCache();
                }
            }
        }
        return instance;
    }

    public String getAndroidId(Context context) {
        if (StringUtils.isEmptyString(androidId)) {
            this.androidId = DeviceUtils.getAndroidId(context);
        }
        return androidId;
    }

    public String getBrand() {
        if (StringUtils.isEmptyString(brand)) {
            this.brand = DeviceUtils.getBrand();
        }
        return brand;
    }

    public String getImei(Context context) {
        // DeviceUtils.getImei returns "" above Android 9 or without the phone-state permission, so
        // on such devices this branch runs on every call.
        if (StringUtils.isEmptyString(imei)) {
            this.imei = DeviceUtils.getImei(context);
        }
        return imei;
    }

    public String getUdid(Context context) {
        if (StringUtils.isEmptyString(udid)) {
            this.udid = DeviceUtils.getUdid(context);
        }
        return udid;
    }

    public String getManufacturer() {
        if (StringUtils.isEmptyString(manufacturer)) {
            this.manufacturer = DeviceUtils.getManufacturer();
        }
        return manufacturer;
    }

    public String getOsVersion() {
        if (StringUtils.isEmptyString(osVersion)) {
            this.osVersion = DeviceUtils.getOsVersion();
        }
        return osVersion;
    }

    public int getScreenHeight(Context context) {
        // getScreenSize yields {0, 0} when no WindowManager is available, which leaves this field
        // at 0 and repeats the lookup on the next call.
        if (screenHeight == 0) {
            this.screenHeight = DeviceUtils.getScreenHeight(context);
        }
        return screenHeight;
    }


    public int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            this.screenWidth = DeviceUtils.getScreenWidth(context);
        }
        return screenWidth;
    }

    public String getModel() {
        if (StringUtils.isEmptyString(model)) {
            this.model = DeviceUtils.getModel();
        }
        return model;
    }

    public String getUserAgent(Context context) {
        if (StringUtils.isEmptyString(userAgent)) {
            this.userAgent = DeviceUtils.getUserAgent(context);
        }
        return userAgent;
    }

}
