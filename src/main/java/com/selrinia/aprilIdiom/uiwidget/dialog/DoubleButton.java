/*
 * A composite view that inflates a button and a multiplier label into itself and styles the button
 * from XML attributes. After construction it always shows an x2 label. Each setter ignores its
 * default value (null drawable, empty text, zero color or size), so attributes left out of XML
 * keep the inflated layout's own styling. A scale animation on the button starts when the view is
 * attached while visible and is destroyed on detach.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selrinia.xiaomoIdiom.R;

public class DoubleButton extends FrameLayout {

    private TextView button, multipleText;

    private String text;
    private int textColor;
    private Drawable background;
    private float textSize;
    private AnimationUtils animationUtils;

    public DoubleButton(Context context) {
        this(context, null);
    }

    public DoubleButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public DoubleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.selrinia.aprilIdiom.R.styleable.DoubleButton);
        text = typedArray.getString(com.selrinia.aprilIdiom.R.styleable.DoubleButton_db_text);
        textColor = typedArray.getColor(com.selrinia.aprilIdiom.R.styleable.DoubleButton_db_textColor, 0);
        background = typedArray.getDrawable(com.selrinia.aprilIdiom.R.styleable.DoubleButton_db_background);
        // getDimension returns pixels, which is why setBtnTextSize applies the size with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(com.selrinia.aprilIdiom.R.styleable.DoubleButton_db_textSize, 0);
        typedArray.recycle();

        // Inflation must come first because applyAttributes writes to the child views it finds.
        initView(context);
        applyAttributes(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.mm, this, true);
        button = inflate.findViewById(R.id.ib);
        multipleText = inflate.findViewById(R.id.ic);
    }

    private void applyAttributes(Context context) {
        setBtnTextColor(textColor);
        setBtnText(text);
        setBtnBackground(background);
        setBtnTextSize(textSize);
        setMultiple(2);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach while visible creates a fresh AnimationUtils; an attach while hidden creates
        // none.
        if (getVisibility() == VISIBLE) {
            animationUtils = new AnimationUtils();
            animationUtils.scale(button);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationUtils != null) {
            animationUtils.destroy();
        }
    }

    public void setBtnBackground(Drawable drawable) {
        if (drawable != null) {
            button.setBackgroundDrawable(drawable);
        }
    }

    public void setBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    public void setBtnTextColor(int color) {
        // Zero is treated as not set, so fully transparent black cannot be applied through this
        // setter.
        if (color != 0) {
            button.setTextColor(color);
        }
    }

    public void setBtnTextSize(float size) {
        if (size != 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setMultiple(int multiple) {
        // Zero and negatives make the label INVISIBLE, which keeps its layout space, unlike GONE.
        if (multiple >= 1) {
            // For multiple = 3 the label reads x, then a larger 3, then 倍.
            multipleText.setText(Html.fromHtml("x<big>" + multiple + "</big>倍"));
            multipleText.setVisibility(VISIBLE);
        } else {
            // A later call with multiple >= 1 shows the label again.
            multipleText.setVisibility(INVISIBLE);
        }

    }
}
