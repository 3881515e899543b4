/*
 * Hosts the game as a full-screen web page. onCreate inflates the layout, registers the activity
 * in a static holder, sets up the full-screen and share helpers, loads `url` into the web view
 * behind a placeholder image, and exposes a JS bridge. A subclass must assign `url` before calling
 * super.onCreate, because it is read there. The back key goes through confirmExit, which by
 * default exits only on a second press within two seconds. Immersive flags are reapplied on resume
 * and whenever window focus returns.
 */
package com.selrinia.aprilIdiom.module.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.FullScreenHelper;
import com.selrinia.aprilIdiom.util.PermissionUtils;
import com.selrinia.aprilIdiom.util.ResourceIds;
import com.selrinia.aprilIdiom.util.ShareHelper;
import com.selrinia.aprilIdiom.util.WebViewHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * 游戏主界面
 */
public class GameActivity extends AppCompatActivity {
    public WebView webView;
    public View rootView;

    public ImageView placeholderView;
    public String url;

    /**
     * Time in ms of the last back press that showed the toast. It starts at 0, so the first press
     * always prompts rather than exits.
     */
    private long lastBackPressTime;

    /**
     * For example, a press at t=10000 shows the toast and stores 10000. A press at 11500 (gap
     * 1500) exits, while one at 12500 (gap 2500) shows the toast again and restarts the window.
     * Exiting calls finish and then System.exit(0), which ends the whole process.
     */
    public void confirmExit() {
        // 两秒内连续按两次才退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(ResourceIds.getMainLayoutId(), null);
        setContentView(rootView);
        // Stored in a static holder so other code can reach the current activity.
        ActivityHolder.activity = this;
        FullScreenHelper.setup(this);
        ShareHelper.init(this);
        webView = findViewById(ResourceIds.getWebViewId());

        placeholderView = findViewById(ResourceIds.getLoadingViewId());

        // `url` must already be set here, which is why MainActivity assigns it before calling
        // super.onCreate.
        WebViewHelper.initWebView(webView, url, placeholderView);

        // Page scripts reach the bridge through the global name nativeApi, so renaming it changes
        // what the page must call.
        webView.addJavascriptInterface(new JsBridge(), "nativeApi");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding the key down cannot fire several
        // presses that pass the two-second check at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so requests made through PermissionUtils get their outcome.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system may clear immersive flags while the activity is in the background, so they
        // are set again on every resume.
        FullScreenHelper.applyImmersiveFlags();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            FullScreenHelper.applyImmersiveFlags();
        }
    }
}
