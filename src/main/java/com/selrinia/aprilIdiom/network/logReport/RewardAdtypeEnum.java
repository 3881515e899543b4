/*
 * Gives the three reward-ad types the codes 1 to 3 and a description each. error carries a null
 * typeId, so unboxing getTypeId() to int throws NullPointerException for it.
 */
package com.selrinia.aprilIdiom.network.logReport;

public enum RewardAdtypeEnum {
    rewardAd01(1, "普通展示的激励视频广告"),
    rewardAd02(2, "做任务的激励视频广告"),
    rewardAd03(3, "金果提现的激励视频广告"),
    error(null, "无");
    private Integer typeId;
    private String msg;

    RewardAdtypeEnum(Integer typeId, String msg) {
        this.typeId = typeId;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
