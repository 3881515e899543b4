/*
 * Immutable pair of result code and message for an ad outcome; SUCCESS carries code 0 with
 * "success", and NO_AD carries code 3 with "no ad".
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public class AdResultInfo {
    public final static AdResultInfo SUCCESS = new AdResultInfo();
    public final static AdResultInfo NO_AD = new AdResultInfo(3, "no ad");
    public final int code;
    public final String msg;

    public AdResultInfo() {
        this.code = 0;
        this.msg = "success";
    }

    public AdResultInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
