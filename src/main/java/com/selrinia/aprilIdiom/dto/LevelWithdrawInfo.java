/*
 * Wraps the list of level withdrawal entries in levCashList.
 */
package com.selrinia.aprilIdiom.dto;

import java.util.List;

public class LevelWithdrawInfo {

    public List<LevelWithdrawDetailInfo> levCashList;

}
