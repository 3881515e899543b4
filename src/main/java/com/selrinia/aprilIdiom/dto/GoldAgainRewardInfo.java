/*
 * Holds the gold value, count, more id and status of an extra reward.
 */
package com.selrinia.aprilIdiom.dto;

public class GoldAgainRewardInfo {

    public Integer goldVal;
    public Integer cnt;
    public String moreId;
    public boolean moreStatus;

}
