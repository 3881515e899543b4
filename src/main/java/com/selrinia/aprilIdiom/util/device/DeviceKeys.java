/*
 * Holds the string names under which device facts are keyed, one per fact such as brand, model, OS
 * version and user agent.
 */
package com.selrinia.aprilIdiom.util.device;

/**
 * The fields are public static but not final, so any code can reassign them.
 */
public class DeviceKeys {
    //设备唯一值
    public static String androidUdidKey = "androidUDID";
    //安卓
    public static String androidIdKey = "androidId";
    public static String userAgentKey = "userAgent";
    public static String macKey = "mac";
    public static String makeKey = "make";
    //品牌
    public static String brandKey = "brand";
    //型号
    public static String modelKey = "model";
    //操作系统的版本号
    public static String osvKey = "osv";
    //标识符
    public static String deviceIdKey = "deviceId";
    //安卓
    public static String imeiKey = "imei";
}
