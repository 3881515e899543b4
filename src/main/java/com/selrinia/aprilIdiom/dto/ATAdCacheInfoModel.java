/*
 * Mutable holder pairing an ad code id with an rid, read and written only through its getters and
 * setters.
 */
package com.selrinia.aprilIdiom.dto;

public class ATAdCacheInfoModel {
    private String adCodeId;
    private String rid;

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getRid() {
        return rid;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
