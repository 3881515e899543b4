/*
 * Response wrapper whose data carries the user's gold balance and cash grade list.
 */
package com.selrinia.aprilIdiom.dto;

public class GetUserGoldDTO extends BaseDTO {

    public UserGoldInfo data;
}
