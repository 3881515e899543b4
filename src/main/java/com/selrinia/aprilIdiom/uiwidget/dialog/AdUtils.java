/*
 * Static helpers for sizing and configuring ads. They convert between dp and px against the
 * app-wide context, derive content width and ad heights from the screen width, and fill a reward
 * material spec and a feed SceneInfo with a widescreen ratio. They also check whether an Activity
 * can still host UI. Both placement-id getters return TEST_ID.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.selrinia.aprilIdiom.util.ScreenUtils;

public class AdUtils {
    public static final String TEST_ID = "100001";
    /**
     * 16/9 as a float, the same ratio that buildSceneInfo writes as 1920.0 / 1080.
     */
    public static final float ASPECT_RATIO = 1.7777778f;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AppGlobals.getContext();
    }

    public static float dpToPx(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    public static void applyRewardSpec(MaterialViewSpec spec) {
        if (spec != null) {
            spec.mSupportStyles = new int[]{8, 1};
            spec.ratio = ASPECT_RATIO;
            spec.videoRatio = ASPECT_RATIO;
            spec.scaleType = MaterialViewSpec.SCALE_TYPE_FIT_CENTER;
        }
    }

    public static boolean isActivityAlive(Activity act) {
        return act != null && !act.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !act.isDestroyed());
    }

    public static int pxToDp(int width) {
        return DensityUtils.pxToDp(width);
    }

    public static String getSdkAppId() {
        return DeviceInfo.getEmptyString();
    }

    public static String getPlacementIdFeed() {
        return TEST_ID;
    }

    public static int getContentWidth() {
        // The cast binds to dpToPx(22) before the doubling, so 22 dp is truncated to whole pixels
        // and taken off each side before the rest is turned back into dp.
        return pxToDp(getScreenWidth() - (int)dpToPx(22) * 2);
    }

    public static int getHalfAdHeight() {
        // In dp: half the content width plus 65, with integer division dropping any odd half.
        return ((getContentWidth() / 2) + 65);
    }

    public static SceneInfo buildSceneInfo() {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSlotType("feed");
        sceneInfo.setPgtype("bignormal");
        sceneInfo.setSlotWidth(getScreenWidth());
        // Height keeps the 1920:1080 shape of the width; a 1080 px width gives 1080 / 1.777... =
        // 607.5, truncated to 607.
        sceneInfo.setSlotHeight((int) (sceneInfo.getSlotWidth() / (1920.0 / 1080)));
        return sceneInfo;
    }

    public static String getPlacementIdBanner() {
        return TEST_ID;
    }

    public static void noopHookA() {  }
    public static void noopHookB() {  }
}
