/*
 * Starts the app's main screen and its web view screen through explicit intents.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.Intent;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.module.webview.WebViewActivity;

public class IntentUtil {

    /**
     * Activity 跳转工具
     */
    public static void startMainActivity(Context context) {
        // No new-task flag is set here, so the context should be an Activity.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * 启动 WebView
     */
    public static void openWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isOnlyShowInfo", true);
        // The new-task flag lets any context, including an application context, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
