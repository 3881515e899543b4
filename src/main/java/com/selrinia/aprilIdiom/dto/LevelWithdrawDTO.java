/*
 * Response wrapper whose data is an untyped Object that callers convert themselves.
 */
package com.selrinia.aprilIdiom.dto;

public class LevelWithdrawDTO extends BaseDTO {

    public Object data;

}
