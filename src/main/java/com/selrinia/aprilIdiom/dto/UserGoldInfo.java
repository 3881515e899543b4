/*
 * User gold balance together with its cash grade list. cashInfos has no getter and stays null
 * unless it is set.
 */
package com.selrinia.aprilIdiom.dto;

import java.util.List;

public class UserGoldInfo {
    public int userId;
    public int goldId;
    public int goldVal;
    public List<GoldGradeInfo> cashInfos;

    public int getGoldId() {
        return goldId;
    }

    public int getGoldVal() {
        return goldVal;
    }

    public int getUserId() {
        return userId;
    }
}
