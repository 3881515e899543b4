/*
 * Response wrapper whose data is an untyped Object that callers convert themselves.
 */
package com.selrinia.aprilIdiom.dto;

/**
 * 红包数据
 */
public class RedEnvelopeDTO extends BaseDTO {

    public Object data;

}
