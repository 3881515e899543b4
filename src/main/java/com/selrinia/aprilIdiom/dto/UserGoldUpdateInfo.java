/*
 * Result of a gold update exposed through getters. Its numbers are ints that default to 0, while
 * taskVal, onceGoldValue and creatTime stay strings that callers parse themselves.
 */
package com.selrinia.aprilIdiom.dto;

public class UserGoldUpdateInfo {
    public int goldVal;
    public int taskId;
    public int userId;
    public int status;
    public String taskVal;
    public String onceGoldValue;
    public String showName;
    /**
     * creatTime is returned as raw text; no date parsing or format check happens here.
     */
    public String creatTime;

    public String getCreatTime() {
        return creatTime;
    }

    public int getGoldVal() {
        return goldVal;
    }

    public String getOnceGoldValue() {
        return onceGoldValue;
    }

    public String getShowName() {
        return showName;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }


    public String getTaskVal() {
        return taskVal;
    }

    public int getUserId() {
        return userId;
    }
}
