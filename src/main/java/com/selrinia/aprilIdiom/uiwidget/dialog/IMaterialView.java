/*
 * Declares the views an ad material binds into: title, description, icon, action button, label,
 * media, app-detail text views, and containers for template and custom rendering.
 * IEmbeddedMaterial.loadMiitView takes one. Being a DownloadListener, it can also be passed to
 * registerDownloadListener, and syncDownloadStatus hands it a DownloadStatus.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 广告View绑定
 */
public interface IMaterialView extends DownloadListener {

    ViewGroup getTemplateRenderContainer();

    View getCloseView();

    Context getContext();

    ImageView getIconView();

    View getTitleBar();

    TextView getTitleView();

    TextView getDescView();

    TextView getAuthorNameView();

    TextView getAppNameView();

    /**
     * 同步下载状态
     *
     * @param status 下载状态
     */
    void syncDownloadStatus(DownloadStatus status);

    TextView getActionButton();

    TextView getSourceView();

    ImageView getLabelView();

    IMediaView getMediaView();

    View getContent();

    ViewGroup getCustomRenderContainer();

    View getRoot();

    TextView getVersionNameView();

    TextView getPackageSizeView();

    TextView getPermissionsUrlView();

    TextView getPrivacyAgreementView();

}
