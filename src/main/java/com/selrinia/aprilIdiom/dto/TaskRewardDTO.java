/*
 * Response wrapper whose data holds the details of a task reward.
 */
package com.selrinia.aprilIdiom.dto;

public class TaskRewardDTO extends BaseDTO {

    public TaskRewardInfo data;



}
