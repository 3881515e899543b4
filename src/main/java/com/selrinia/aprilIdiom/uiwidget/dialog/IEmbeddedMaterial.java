package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.Image;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 内嵌物料的统一接口
 */
public interface IEmbeddedMaterial {

    /**
     * 矩形标签样式
     */
    public static final int LABEL_STYLE_RECT = 0;

    /**
     * 圆形标签样式
     */
    public static final int LABEL_STYLE_ROUND = 1;

    /**
     * 物料类型
     */
    int getMaterialType();

    /** 展示平台 */
    String getPlatform();

    /**
     * 绑定广告view
     *
     * @param materialView 广告view
     */
    void loadMiitView(IMaterialView materialView);

    /**
     * 广告context注入
     *
     * @param dialog 对话框
     */
    void attach(Dialog dialog);

    /**
     * 广告context注入
     *
     * @param activity 页面
     */
    void attach(Activity activity);


    /**
     * 追加额外参数
     *
     * @param key   参数key
     * @param value 参数值
     */
    void appendExtraParameters(String key, String value);

    /**
     * Listeners to register for download progress changes.
     */
    void registerDownloadListener(DownloadListener listener);

    void unregisterDownloadListener(DownloadListener listener);

    void onPause();

    void onResume();

    /**
     * 暂停视频
     */
    void pauseVideo();

    /**
     * 恢复视频
     */
    void resumeVideo();

    /**
     * 广告来源
     */
    String getSource();

    /**
     * 广告标题
     */
    String getTitle();

    /**
     * 广告描述
     */
    String getDesc();

    /**
     * Optional large-image view. Null handling is left to implementations.
     */
    View getSpecialLargeImageView();

    List<Image> getImageList();

    /**
     * 广告 Icon 图片
     */
    String getIconUrl();

    String getAuthorName();

    String getAppName();

    /**
     * 获取app包名
     */
    String getPackageName();

    /**
     * 获取app Version
     */
    String getVersionName();

    /**
     * 获取app Size
     */
    String getPackageSizeBytes();

    /**
     * 权限描述信息
     */
    String getPermissionsData();

    /**
     * 应用隐私政策
     */
    String getPrivacyAgreement();

    /**
     * 加载标签图片
     *
     * @param imageView    标签
     * @param labelMatched 矩形标签：LABEL_STYLE_RECT, 圆形标签：LABEL_STYLE_ROUND
     */
    void loadLabel(ImageView imageView, int labelMatched);

    /**
     * 是否为下载类广告
     */
    boolean isDownload();

    /**
     * 当前app下载状态
     */
    DownloadStatus getDownloadStatus();

    /**
     * Opaque value parameter string passed along by the implementation.
     */
    String getAdValueParamInfo();


    /**
     * Coin range text shown with this material.
     */
    String getCoinRange();

    /**
     * Lets the implementation strip views it does not need from the clickable area.
     */
    void removeRedundantView(View clickableView);
}
