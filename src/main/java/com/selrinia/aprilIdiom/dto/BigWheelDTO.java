/*
 * Response wrapper whose data is an untyped Object, left for callers to convert.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * 大转盘信息
 */
public class BigWheelDTO extends BaseDTO {

    public Object data;

}
