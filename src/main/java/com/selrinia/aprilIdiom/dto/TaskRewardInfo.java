/*
 * Groups a task id with game, gold and extra gold reward parts, any of which may be null.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskRewardInfo {

    public Integer taskId;
    public GameRewardInfo gameData;
    public GoldAgainRewardInfo goldMoreData;
    public GoldRewardInfo goldData;
}
