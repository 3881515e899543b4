/*
 * Carries one ad report as public fields that callers assign directly. Of these fields, only
 * transId also has a setter. toString joins every field into a single text line.
 */
package com.selrinia.aprilIdiom.dto;

public class ATAdReportConfig {
    public String adsenseId;        // 广告商位置ID
    public String adsenseName;     // 广告商位置Name
    public String adCodeId;         // 广告代码位ID
    public String adCodeName;      // 广告代码位Name
    public String type;             // 广告类型
    public String adReportId;       // 广告上报Id
    public int status;              // 获取广告状态
    public int reason;              // 原因
    public String ecpm;             // 广告ecpm
    public String revenue;          // 广告收益
    public String transId;          // 广告交易id
    public void setTransId(String transId){
        this.transId = transId;
    }


    @Override
    public String toString() {
        // The text starts with AdReportConfig{ and wraps each string field in single quotes, so an
        // unset one prints as null. status and reason appear unquoted as ints.
        return "AdReportConfig{" +
                "adsenseId='" + adsenseId + '\'' +
                ", adsenseName='" + adsenseName + '\'' +
                ", adCodeId='" + adCodeId + '\'' +
                ", adCodeName='" + adCodeName + '\'' +
                ", type='" + type + '\'' +
                ", adReportId='" + adReportId + '\'' +
                ", status=" + status +
                ", reason=" + reason +
                ", ecpm='" + ecpm + '\'' +
                ", revenue='" + revenue + '\'' +
                ", transId='" + transId + '\'' +
                '}';
    }
}
