package com.selrinia.aprilIdiom.umeng;

/**
 * What an authorisation hands back: the one-time code and the user's ids on the platform.
 */
public class AuthResult {
    private final String openId;
    private final String unionId;
    private final String code;

    /**
     * Any field may be null when the platform's response lacked that key.
     */
    public AuthResult(String openId, String unionId, String code) {
        this.openId = openId;
        this.unionId = unionId;
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getCode() {
        return code;
    }
}
