package com.selrinia.aprilIdiom.umeng;

/**
 * Sign-in platforms the app authorises with.
 */
public enum Platform {
    /**
     * Its name appears in the lines logged by AuthListenerDefaults.
     */
    WECHAT
}
