/*
 * Decision fields for showing a reward ad. show defaults to false and groupId to 0 when unset.
 */
package com.selrinia.aprilIdiom.dto;

public class JudgeRewardAdShowInfo {

    public boolean show;
    public String msg;
    public String rid;
    public int groupId;
}
