/*
 * Exposes one string value through its getter. It is never parsed into a number here.
 */
package com.selrinia.aprilIdiom.dto;

public class OnceGoldInfo {

    // 单次提现消耗的金币
    public String onceGoldValue;

    public String getOnceGoldValue() {
        return this.onceGoldValue;
    }

}
