/*
 * Pairs an ad type name with its integer ad status.
 */
package com.selrinia.aprilIdiom.dto;

public class HomeAuditDetailInfo {
    public String adType;
    public int adStatus;
}
