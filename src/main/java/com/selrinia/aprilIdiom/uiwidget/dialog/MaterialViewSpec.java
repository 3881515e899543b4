/*
 * A plain holder of public fields describing how a media component is sized and styled, passed
 * with a label style to IMediaView.bindMediaView. It has no logic, and its label-style values 0
 * and 1 match those in IEmbeddedMaterial.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Media 组件规格申明
 */
public class MaterialViewSpec {

    /**
     * 矩形标签样式
     */
    public static final int LABEL_STYLE_RECT = 0;

    /**
     * 圆形标签样式
     */
    public static final int LABEL_STYLE_ROUND = 1;


    public static final int SCALE_TYPE_AUTO_SIZE = 0;

    public static final int SCALE_TYPE_FITXY = 1;

    public static final int SCALE_TYPE_FIT_CENTER = 2;

    public Context context;

    public Dialog dialog;

    public int[] mSupportStyles;

    public float minRatio;

    public float ratio;

    public int labelStyle;


    public int style;

    public boolean supportFullAreaClick;

    public float videoRatio;

    public int scaleType;

    public float radiusDp;
    public float[] radiusDpArray;

}
