/*
 * Serializable reward state. style starts at 0 and useCacheFirst starts at true, while the other
 * fields take Java defaults.
 */
package com.selrinia.aprilIdiom.dto;

import java.io.Serializable;

/**
 * 奖励对象
 */
public class RewardInfo implements Serializable {

    public double totalMoney;
    public int type;
    public int style = 0;
    public int actType;
    public boolean useCacheFirst = true;
    public int gold;   //奖励金币
    public int extraGold;//额外奖励金币
    public int totalGolds;
    public String gameType;
}
