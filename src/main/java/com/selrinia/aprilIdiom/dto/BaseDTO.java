/*
 * Common base for server responses, holding a numeric code, a message and an image URL. Each
 * helper method classifies the response only by comparing code against one or two fixed values.
 */
package com.selrinia.aprilIdiom.dto;

import java.io.Serializable;

public class BaseDTO implements Serializable {
    public int code;
    public String message;
    public String image_url;
    private static final long serialVersionUID = 1L;

    /**
     * 是否未登录
     *
     * @return true 未登录
     */
    public boolean isNotLogin() {
        return code == 2000;
    }

    /**
     * 是否session失效
     *
     * @return true session失效
     */
    public boolean isSessionFailure() {
        return code == 101;
    }

    /**
     * 是否是服务端维护
     *
     * @return true 服务端维护
     */
    public boolean isSeverRepair() {
        return code == 900;
    }

    /**
     * 是否请求成功
     */
    public boolean isSucceeded() {
        // Two codes count as success, so code 1000 passes as well as 200. Any other value fails,
        // including the default 0 of an unset field.
        return code == 200 || code == 1000;
    }
}
