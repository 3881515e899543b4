/*
 * Declares a media component that bindMediaView fills from an IEmbeddedMaterial, laid out by a
 * MaterialViewSpec and a label style, and exposes its label image and root view.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.view.View;
import android.widget.ImageView;

/**
 * Media组件：包含视频、图片展示
 */

public interface IMediaView {
    void bindMediaView(
            int labelStyle,
            MaterialViewSpec spec,
            IEmbeddedMaterial embeddedMaterial);

    ImageView getLabelView();

    View getRoot();
}
