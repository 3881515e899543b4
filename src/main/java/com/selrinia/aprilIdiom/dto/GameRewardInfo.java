/*
 * Reward entry with public fields and getters. The numeric fields are boxed Integers that stay
 * null when unset, so unboxing them can throw. status is a primitive that defaults to false.
 */
package com.selrinia.aprilIdiom.dto;

public class GameRewardInfo  {
    public Integer id;
    public Integer rewardType;
    public String info;
    public String showName;
    public String imgUrl;
    public Integer taskType;
    //任务一级id
    public Integer pid;
    /**
     * reward is the number and showReward is separate display text; nothing here keeps the two in
     * step.
     */
    public Integer reward;
    public String showReward;
    public boolean status;

    public Integer getId() {
        return id;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public String getInfo() {
        return info;
    }

    public String getShowName() {
        return showName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getReward() {
        return reward;
    }

    public String getShowReward() {
        return showReward;
    }

    public boolean isStatus() {
        return status;
    }


}
