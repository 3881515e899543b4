/*
 * Keeps an activity full screen with immersive system-bar flags and shrinks its content view while
 * something covers a large part of the window, such as a soft keyboard. setup stores the activity
 * in a static weak reference, keeps the screen on and builds a helper whose layout listener lives
 * on the content view. On each global layout the listener compares the visible window height with
 * the root height and resizes the content. Once the covered part shrinks back, it restores the
 * original height and the immersive flags. applyImmersiveFlags reads the static reference, so
 * setup must run before it.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 并达到全屏状态下弹窗自动调整
 */
public class FullScreenHelper {

    private FrameLayout.LayoutParams contentLayoutParams;

    private View contentView;

    private int statusBarHeight;

    private int originalContentHeight;

    /**
     * Static switch; when it is false, applyImmersiveFlags does nothing.
     */
    static boolean enabled = true;

    private static WeakReference<Activity> activity;

    private boolean firstLayout = true;

    /**
     * Visible height seen at the last adjustment; it starts at zero, so the first layout always
     * runs one adjustment.
     */
    private int lastVisibleHeight;

    private FullScreenHelper(Activity act) {
        // If the platform defines no status_bar_height, getIdentifier returns 0 and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = act.getResources().getDimensionPixelSize(resourceId);
        // The activity's content must already be set, because the first child of the content frame
        // is taken; that child's parent is a FrameLayout, which the layout-params cast relies on.
        this.contentView = ((FrameLayout) act.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // The first measured height becomes the baseline that is restored when the
                    // covered area goes away.
                    originalContentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentForKeyboard();
            }
        });
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        applyImmersiveFlags();
    }

    private int getVisibleDisplayHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public static void setup(Activity activity) {
        FullScreenHelper.activity = new WeakReference<>(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new FullScreenHelper(activity);
    }

    public static void applyImmersiveFlags() {
        Activity activity = FullScreenHelper.activity.get();
        if (!enabled || activity == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                int flags = 8;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    private void adjustContentForKeyboard() {
        int visibleDisplayHeight = this.getVisibleDisplayHeight();
        if (visibleDisplayHeight != this.lastVisibleHeight) {
            int rootViewHeight = this.contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleDisplayHeight;
            // More than a quarter covered counts as the shrunk state. With a 1920 root and an 1100
            // visible frame, the difference is 820, which is above 480, so on KitKat and later the
            // height becomes 1100 plus the status bar height.
            if (heightDiff > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.contentLayoutParams.height = (rootViewHeight - heightDiff) + this.statusBarHeight;
                } else {
                    this.contentLayoutParams.height = rootViewHeight - heightDiff;
                }
            } else {
                this.contentLayoutParams.height = this.originalContentHeight;
                applyImmersiveFlags();
            }
            this.contentView.requestLayout();
            this.lastVisibleHeight = visibleDisplayHeight;
        }
    }

}
