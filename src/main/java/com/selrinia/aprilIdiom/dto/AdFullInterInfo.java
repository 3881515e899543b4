/*
 * Serializable payload with exactly the same public fields as AdDialogRewardInfo. The two types
 * share no parent, so neither can be assigned to the other.
 */
package com.selrinia.aprilIdiom.dto;

import java.io.Serializable;

public class AdFullInterInfo implements Serializable {
    public int stepCount;
    public int type;
    public String money;   //奖励金额
    public boolean isDouble;//是否支持翻倍
    public int beOverdue;//是否过期
    public boolean currentIsDouble;//当前弹框是否支持翻倍
    public String doubleReward;//翻倍之后的奖励
    public String adId;
    public int adShowType;
    public int taskid;
}
