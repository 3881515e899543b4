/*
 * Response wrapper whose data holds the login details.
 */
package com.selrinia.aprilIdiom.dto;

public class LoginResultDto extends BaseDTO {
    public LoginInfo data;
}
