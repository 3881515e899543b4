/*
 * Response wrapper whose data describes the result of a gold update.
 */
package com.selrinia.aprilIdiom.dto;

public class UserGoldUpdateDTO extends BaseDTO {

    public UserGoldUpdateInfo data;

}
