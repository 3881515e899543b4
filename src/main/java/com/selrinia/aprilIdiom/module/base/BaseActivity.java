/*
 * Base for the app's activities: it registers each created activity with ActivityStack, styles the
 * status bar once creation is done, and offers a shared header whose left button finishes the
 * activity. It also drops multi-finger and rapid repeat touches unless a subclass turns debouncing
 * off. It forces a default resource configuration and can open the main activity on finish when
 * the launch intent asks for it.
 */
package com.selrinia.aprilIdiom.module.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mia.commons.widget.CommonHeader;
import com.selrinia.aprilIdiom.application.ActivityStack;
import com.selrinia.aprilIdiom.util.IntentUtil;
import com.selrinia.aprilIdiom.util.StatusBarUtils;
import com.selrinia.xiaomoIdiom.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected CommonHeader header;

    /**
     * Must run after the layout holding R.id.commonHeader is set, since findViewById returns null
     * otherwise and the listener call would fail.
     */
    public void initHeader(){
        header = findViewById(R.id.commonHeader);
        header.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    public void applyImmersive(){
        StatusBarUtils.applyStatusBar(this);
    }

    public int getStatusBarHeight(){
        return StatusBarUtils.statusBarHeight;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * Time of the last ACTION_DOWN that was let through, in elapsedRealtime milliseconds.
     */
    private long lastTouchTime;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events for any pointer but the first are consumed without dispatch, so a second finger
        // never reaches the views.
        if (!isDebounceDisabled() && ev.getActionIndex() != 0) {
            return true;
        }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                long dtime = SystemClock.elapsedRealtime() - lastTouchTime;
                // A down within 800 ms of the last accepted one is dropped and lastTouchTime is
                // left as it was; e.g. downs at 1000, 1500 and 1900 ms: 1500 is dropped (500 <
                // 800), 1900 passes (900 ≥ 800).
                if (!isDebounceDisabled() && dtime < 800) {
                    return true;
                }
                lastTouchTime = SystemClock.elapsedRealtime();
            }
            return super.dispatchTouchEvent(ev);

    }

    @Override
    public void finish() {
        // The extra defaults to false, so only intents that set it to true open the main activity
        // first.
        final boolean shouldStartHome = getIntent() != null && getIntent().getBooleanExtra("start_home_when_finish", false);
        if (shouldStartHome) {
            IntentUtil.startMainActivity(this);
        }
        super.finish();
    }

    protected boolean isDebounceDisabled() {
        return false;
    }

    /**
     * On every call the resources are updated with a default Configuration, e.g. a font scale of
     * 1, whatever the system setting; a failure is printed and the resources are returned as they
     * were.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate so the status bar is styled after the subclass has set its content
        // in onCreate.
        applyImmersive();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Exceptions from saving state are printed and swallowed instead of crashing the activity.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
