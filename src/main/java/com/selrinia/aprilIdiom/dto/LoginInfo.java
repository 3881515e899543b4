/*
 * Login result exposed through getters. newUser is a boxed Boolean, so it can be null, and
 * unboxing it then throws.
 */
package com.selrinia.aprilIdiom.dto;

public class LoginInfo {
    public String md5User;
    public String ts;
    public int userId;
    public Boolean newUser;

    public String getMd5User() {
        return md5User;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public String getTs() {
        return ts;
    }

    public int getUserId() {
        return userId;
    }
}
