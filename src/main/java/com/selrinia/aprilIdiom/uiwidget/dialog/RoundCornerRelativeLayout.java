/*
 * Clips a RelativeLayout's drawing to a rounded rectangle whose radius comes from
 * rcrl_cornerRadius. On API 21 and up it clips to its outline, and onSizeChanged installs an
 * outline provider for each new size. Below that, onSizeChanged rebuilds clipPath and dispatchDraw
 * clips the canvas to it.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.selrinia.aprilIdiom.R;

public class RoundCornerRelativeLayout extends RelativeLayout {

    /**
     * Radius in pixels, as returned by TypedArray.getDimension.
     */
    float cornerRadius;
    /**
     * Created only below API 21; every use of it sits in a matching version branch.
     */
    Path clipPath;

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedAttrs =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerRelativeLayout, defStyle, 0);
        // A missing attribute gives radius 0, which means square corners.
        cornerRadius = typedAttrs.getDimension(R.styleable.RoundCornerRelativeLayout_rcrl_cornerRadius, 0);
        typedAttrs.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        } else {
            clipPath = new Path();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.dispatchDraw(canvas);
        } else {
            // dispatchDraw draws only the children, so on old versions the background is not
            // clipped. save and restore keep the clip from affecting drawing after the children.
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Captures the new width and height, so a new provider is set on each size change.
            ViewOutlineProvider roundCornersOutline = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, width, height, cornerRadius);
                }
            };

            setOutlineProvider(roundCornersOutline);

        } else {
            // reset drops the previous size's shape before the new rounded rect is added.
            clipPath.reset();
            RectF r = new RectF(0, 0, width, height);
            clipPath.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

}
