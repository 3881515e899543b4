package com.selrinia.aprilIdiom.umeng;

/**
 * Result of an authorisation started by AuthHelper.
 */
public interface AuthListener {
    /**
     * result is null when the SDK returned no data.
     */
    void onComplete(Platform platform, AuthResult result);

    void onError(Platform platform, Throwable e);

    void onCancel(Platform platform);
}
