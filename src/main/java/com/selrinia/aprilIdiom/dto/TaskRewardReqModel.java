/*
 * Request body for claiming a task reward, built through setters and read back through getters.
 * Most setters store their value as given. setRewardId also rewrites rewardId, taskId and cashId
 * according to the current taskId, so setTaskId has to run before it.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskRewardReqModel {

    private int taskId;         // 任务id
    private String userId;      // 用户id
    private String hsToken;

    private int cashId;
    private int rewardId;
    private String moreId;      // 额外id
    private String boxId;       // 宝箱id
    private String requestId;   // 广告requestId
    private String adCodeId;    // 广告id

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getBoxId() {
        return boxId;
    }

    public int getCashId() {
        return cashId;
    }

    public String getHsToken() {
        return hsToken;
    }

    public String getMoreId() {
        return moreId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRewardId() {
        return rewardId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setCashId(int cashId) {
        this.cashId = cashId;
    }

    public void setHsToken(String hsToken) {
        this.hsToken = hsToken;
    }

    public void setMoreId(String moreId) {
        this.moreId = moreId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * This setter reads taskId, so it must follow setTaskId. A later setTaskId call would undo the
     * taskId rewrite below.
     */
    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
        // A zero reward id falls back to the task id: taskId 25 with argument 0 gives rewardId 25.
        if (rewardId == 0){
            this.rewardId = taskId;
        }

        // For the answer-page red envelope (31), the task id is replaced by the reward id. For
        // example, taskId 31 with rewardId 20 makes taskId 20, and the next check then sets cashId
        // to 20.
        if (taskId == VideoAdResourceKey.ANSWER_PAGE_RED_ENVELOPE){
            taskId = this.rewardId;
        }
        if (taskId == VideoAdResourceKey.GOLD_WITHDRAW){
            setCashId(taskId);
        }else if (taskId == 310){
            this.rewardId = taskId;
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * 设置用户id
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
