/*
 * One level withdrawal entry exposed through getters. Every field is boxed, so any of them may be
 * null when unset, and unboxing a null one throws.
 */
package com.selrinia.aprilIdiom.dto;

public class LevelWithdrawDetailInfo {

    public Integer id;
    public Integer status;
    /**
     * lv and lev are separate fields; nothing in this class links them.
     */
    public Integer lv;
    public Integer exp;
    public Integer lev;
    public Integer adCount;
    /**
     * money is a number and showMoney is separate text; neither is derived from the other here.
     */
    public Integer money;
    public String info;
    public String showMoney;
    public Integer progress;
    public Integer rewardType;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getLv() {
        return lv;
    }

    public Integer getExp() {
        return exp;
    }

    public Integer getLev() {
        return lev;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public Integer getMoney() {
        return money;
    }

    public String getInfo() {
        return info;
    }

    public String getShowMoney() {
        return showMoney;
    }

    public Integer getProgress() {
        return progress;
    }

    public Integer getRewardType() {
        return rewardType;
    }
}
