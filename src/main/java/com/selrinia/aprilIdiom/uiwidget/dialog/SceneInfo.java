/*
 * Holds the settings for one ad request: an id string, slot size and type, orientation, timing
 * values, cache and preload flags, free-form string extras, and the Activity and FrameLayout the
 * ad uses. Only orientation and the preload minimum are checked when set: orientation must be one
 * of the two constants or a RuntimeException is thrown, and the minimum is capped at 10. Every
 * other setter stores its value as given. copy() returns a new object with its own extras map, so
 * extras added to the copy do not reach the original.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/*
 * 广告id参数设置类
 */
// 请求的广告的参数
public class SceneInfo {

    /**
     * Upper bound used by setPreloadMinNum. Larger values are lowered to it; smaller and negative
     * values are kept.
     */
    private static final int PRE_MIN_VALUE = 10;

    /**
     * The only two values setOrientation accepts. The field stays 0 until it is set, and 0 matches
     * neither constant.
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_HORIZONTAL = 2;

    private String pgtype;  // 广告id
    private int slotWidth;
    private int slotHeight;
    private String slotType;  //类型
    private int orientation;

    // 自定义参数
    private Map<String, String> extraParameters;
    // 超时
    private long overTime;
    private boolean useCacheFirst;
    /**
     * autoCache and isSplashWait start true, while useCacheFirst and isPreload start false.
     */
    private boolean autoCache = true;
    private boolean isPreload;
    private boolean isSplashWait = true;
    private float timeOut;
    private int preloadMinNum;
    public Activity activity;

    public FrameLayout frameLayout;

    public SceneInfo() {
        // Created here so that addExtraParameter and getExtraParameter never work on a null map.
        extraParameters = new HashMap<>();
    }

    /**
     * Copies field by field, so any new field must also be added here or copies will carry its
     * default value. Only the extras map is rebuilt. The copy still points to the same activity
     * and frameLayout objects.
     */
    public SceneInfo copy() {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.pgtype = this.pgtype;
        sceneInfo.slotWidth = this.slotWidth;
        sceneInfo.slotHeight = this.slotHeight;
        sceneInfo.slotType = this.slotType;
        sceneInfo.orientation = this.orientation;
        Map<String, String> extraParameters = new HashMap<String, String>();
        extraParameters.putAll(this.extraParameters);
        sceneInfo.extraParameters = extraParameters;
        sceneInfo.overTime = this.overTime;
        sceneInfo.useCacheFirst = this.useCacheFirst;
        sceneInfo.autoCache = this.autoCache;
        sceneInfo.isPreload = this.isPreload;
        sceneInfo.isSplashWait = this.isSplashWait;
        sceneInfo.timeOut = this.timeOut;
        sceneInfo.activity = this.activity;
        sceneInfo.frameLayout = this.frameLayout;
        sceneInfo.preloadMinNum = this.preloadMinNum;

        return sceneInfo;
    }


    /**
     * A null or empty key is dropped without notice. A null value is stored, and a later lookup of
     * that key then returns null, the same as for a missing key.
     */
    public void addExtraParameter(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            extraParameters.put(key, value);
        }
    }

    /**
     * Returns null for a null or empty key, for a key that is not present, and for a key stored
     * with a null value.
     */
    public String getExtraParameter(String key) {
        if (!TextUtils.isEmpty(key)) {
            return extraParameters.get(key);
        }
        return null;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getOverTime() {
        return overTime;
    }

    public String getPgtype() {
        return pgtype;
    }

    public int getPreloadMinNum() {
        return preloadMinNum;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public String getSlotType() {
        return slotType;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public float getTimeOut() {
        return timeOut;
    }

    public boolean isAutoCache() {
        return autoCache;
    }

    public boolean isPreload() {
        return isPreload;
    }

    public boolean isSplashWait() {
        return isSplashWait;
    }

    public boolean isUseCacheFirst() {
        return useCacheFirst;
    }

    public void setAutoCache(boolean isAutoCache) {
        this.autoCache = isAutoCache;
    }

    public void setOrientation(int orientation) {
        // Example: setOrientation(2) stores 2. setOrientation(0) throws and leaves the previous
        // value in place.
        if (orientation == ORIENTATION_HORIZONTAL || orientation == ORIENTATION_PORTRAIT) {
            this.orientation = orientation;
            return;
        }
        throw new RuntimeException("error orientation");
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void setPreload(boolean preload) {
        this.isPreload = preload;
    }

    public void setPreloadMinNum(int minNum) {
        // Example: 25 becomes 10 and 7 stays 7. There is no lower bound, so -3 is stored as -3.
        if (minNum > PRE_MIN_VALUE) minNum = PRE_MIN_VALUE;
        this.preloadMinNum = minNum;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public void setSplashWait(boolean isSplashWait) {
        this.isSplashWait = isSplashWait;
    }

    public void setTimeOut(float timeOut) {
        this.timeOut = timeOut;
    }

    public void setUseCacheFirst(boolean isUseCacheFirst) {
        this.useCacheFirst = isUseCacheFirst;
    }
}
