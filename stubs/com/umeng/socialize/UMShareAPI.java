// Stand-in for Umeng share's UMShareAPI: authorisation completes with a made-up code, openid and unionid.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("code", newId());
        data.put("openid", "o" + newId());
        data.put("unionid", "u" + newId());
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, data));
    }

    /**
     * Empty here; in Umeng's SDK this hands the WeChat login result back to the waiting auth
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
