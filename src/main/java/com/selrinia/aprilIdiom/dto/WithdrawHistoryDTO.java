/*
 * Response wrapper whose data is an untyped Object holding withdrawal records.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * 提现记录
 */
public class WithdrawHistoryDTO extends BaseDTO {

    public Object data;



}
