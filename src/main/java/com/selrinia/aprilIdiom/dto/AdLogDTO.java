package com.selrinia.aprilIdiom.dto;

/**
 * prireTraCode is 0 when the response leaves it out.
 */
public class AdLogDTO extends BaseDTO {

    public int prireTraCode;
}
