/*
 * Extends the game screen with startup work and a white-screen check. onCreate builds the game URL
 * from platform, channel and the current time, then sets it before super.onCreate loads it. It
 * then initialises the ad SDK bridge, checks for an upgrade, and records install trace data. After
 * the activity comes back from the stopped state, a web view screenshot is taken one second later
 * and scanned on a worker thread. If more than 95% of the pixels are pure white, the event is
 * reported and the page is reloaded. Back presses are handed to the ad SDK bridge instead of the
 * double-press exit.
 */
package com.selrinia.aprilIdiom.module.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.selrinia.aprilIdiom.dto.AppUpGradeDto;
import com.selrinia.aprilIdiom.module.game.GameActivity;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.ThreadUtil;
import com.selrinia.aprilIdiom.util.TimeUtil;
import com.selrinia.aprilIdiom.util.UpgradeHelper;
import com.selrinia.aprilIdiom.util.WebViewHelper;
import com.selrinia.aprilIdiom.screenshot.WebViewCapture;
import com.umeng.socialize.UMShareAPI;

import ad.reward.SdkBridge;

public class MainActivity extends GameActivity {

    /**
     * Holds the most recently created instance; it is set in onCreate.
     */
    private static MainActivity instance;
    /**
     * platform and channel go into the game URL's query string; they are public and static so they
     * can be changed before the URL is built.
     */
    public static String platform = "mg";
    public static String channel = "mg";
    // 白色像素计数
    private int whiteCount;

    public static MainActivity getInstance() {
        return instance;
    }

    private void checkUpgrade() {
        String appId = "1";
        // The dialog is shown only for a response with non-null data. Exceptions thrown while
        // showing it are swallowed.
        IdiomCommonApi.appUpgrade(appId, new ApiCallback<AppUpGradeDto>() {
            @Override
            public void onRequestSuccess(AppUpGradeDto response) {
                try {
                    if (null != response && null != response.getData()) {
                        UpgradeHelper.UpgradeDialog.show(MainActivity.this, response.getData());
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    private void registerInstallTrace() {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                LogUtil.log("appData=" + appData.toString());
                try {
                    // A non-empty paramsData is saved under "shareUserId"; an empty value leaves
                    // any earlier stored value as it was.
                    String userId = appData.paramsData;
                    if (!StringUtils.isEmptyString(userId)) {
                        Prefs.putString("shareUserId", userId);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.log(String.format("Get install trace info error. code=%s,msg=%s", code, message));
            }
        });
    }


    /**
     * 从后台返回后延迟进行截屏检测
     */
    private void scheduleScreenCapture() {
        if (webView == null) return;
        // Waits 1000 ms after the return to the foreground before capturing.
        webView.postDelayed(() -> {
            captureScreen();
        }, 1000);
    }

    //截屏
    private void captureScreen() {
        WebViewCapture.capture(
                this,
                webView,
                480,
                new WebViewCapture.BitmapCallback() {
                    @Override
                    public void onCaptured(Bitmap bitmap) {
                        LogUtil.log("MainActivity", "bitmap is create:" + (bitmap != null));
                        // The capture may deliver null, in which case no check runs.
                        if (bitmap == null) {
                            return;
                        }
                        // The per-pixel scan runs off the UI thread because it touches every pixel
                        // of the capture.
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                checkWhiteScreen(bitmap);
                            }
                        });
                    }
                }
        );

    }

    private void checkWhiteScreen(Bitmap bitmap) {
        whiteCount = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; getPixels fills it row by row with a stride of width.
        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            int blue = Color.blue(pixel);
            int red = Color.red(pixel);
            int green = Color.green(pixel);

            // Only exact RGB 255,255,255 counts as white; alpha is ignored.
            if (blue == 255 && red == 255 && green == 255) {
                whiteCount += 1;
            }
        }
        LogUtil.log("MainActivity", "write check count:" + whiteCount);
        if (whiteCount <= 0) {
            return;
        }
        // Percentage of white pixels. For example, a 480x800 capture has 384000 pixels; 370000
        // white gives 370000*100/480/800 ≈ 96.35, which is above 95 and triggers a reload.
        float whiteScreenRate = whiteCount * 100.0F / (width) / (height);

        LogUtil.log("MainActivity", "write rate:" + whiteScreenRate);
        if (whiteScreenRate > 95) {
            // The report and the reload are posted to the UI thread because the web view is driven
            // from there. The reload reuses `url`, including the ver time it was built with.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("MainActivity", "白屏上报");
                    ElementReporter.report(TrackTypeEnum.gameWhite.name());
                    WebViewHelper.getWebView().loadUrl(url);
                    bitmap.recycle();
                }
            });

        }


    }

    @Override
    public void confirmExit() {
        // Replaces the double-press exit, so the back key from GameActivity.onKeyDown ends up
        // here.
        SdkBridge.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows started from this screen receive
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String time = String.valueOf(TimeUtil.now());
        // The ver value is the current time, so each launch requests a distinct URL.
        url = "https://cdn.app.example/resource/review_gameV1.2.0/client/index.html?platform=" + platform + "&channel=" + channel + "&entry=android_app&ver=" + time;
        instance = this;

        super.onCreate(savedInstanceState);

        LogUtil.log("MainActivity.onCreate");

        SdkBridge.init();
        checkUpgrade();
        registerInstallTrace();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wasStopped becomes true only in onStop, so the first onResume after creation schedules
        // no capture; only returns from the background do.
        if (wasStopped) {
            wasStopped = false;
            scheduleScreenCapture();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    private boolean wasStopped = false;

    /**
     * Rebuilds the URL with a fresh time and stores it in `url`, so later white-screen reloads use
     * this new address, then loads it in WebViewHelper's web view.
     */
    public void loadGameUrl() {
        String time = String.valueOf(TimeUtil.now());
        url = "https://cdn.app.example/resource/review_gameV1.2.0/client/index.html?platform=" + platform + "&channel=" + channel + "&entry=android_app&ver=" + time;
        WebViewHelper.getWebView().loadUrl(url);

    }
}
