/*
 * Holds constants: a channel number read once at class load, and an enabled-status value of 1.
 */
package app.config;

import ad.device.info.util.DeviceInfoUtil;

import com.selrinia.aprilIdiom.application.MyApplication;

public class AppConfig {
    public static final String channelNo = DeviceInfoUtil.getChannelNo(MyApplication.getInstance().getApplicationContext());
    public static final Integer STATUS_ENABLED = 1;
}
