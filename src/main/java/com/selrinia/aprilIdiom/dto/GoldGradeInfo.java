/*
 * One cash grade entry with getters. cnt and userCnt are boxed, so they may be null and unboxing
 * them then throws. goldVal, id and status default to 0.
 */
package com.selrinia.aprilIdiom.dto;

public class GoldGradeInfo {

    public Integer cnt;

    public int goldVal;

    public int id;

    public String money;

    public int status;

    public Integer userCnt;

    public Integer getCnt() {
        return cnt;
    }

    public int getGoldVal() {
        return goldVal;
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public Integer getUserCnt() {
        return userCnt;
    }
}
