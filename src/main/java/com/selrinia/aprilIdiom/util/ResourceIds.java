/*
 * Returns the ids of the game screen's layout, web view, loading view, three banner containers and
 * launcher icon from the app's R class, so callers need no direct R reference.
 */
package com.selrinia.aprilIdiom.util;

import com.selrinia.xiaomoIdiom.R;

/**
 * 游戏主界面的布局和控件 id
 */
public class ResourceIds {

    public static int getMainLayoutId() {
        return R.layout.activity_game;
    }

    public static int getWebViewId() {
        return R.id.web_view;
    }

    public static int getLoadingViewId() {
        return R.id.iv_loading;
    }

    public static int getTopBannerId() {
        return R.id.top_banner_container;
    }

    public static int getBottomBannerId() {
        return R.id.bottom_banner_container;
    }

    public static int getBottom300BannerId() {
        return R.id.bottom300_banner_container;
    }

    public static int getAppIconId() {
        return R.mipmap.ic_launcher;
    }
}
