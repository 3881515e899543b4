/*
 * Response wrapper whose data is an untyped Object holding the task list payload.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * 任务列表
 */
public class TaskListDTO extends BaseDTO {

    public Object data;

}
