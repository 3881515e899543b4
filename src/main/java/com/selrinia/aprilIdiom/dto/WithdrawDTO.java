/*
 * Response wrapper whose data holds the withdrawal display amount.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * 提现信息
 */
public class WithdrawDTO extends BaseDTO {

    public GoldWithdrawInfo data;



}
