/*
 * Draws a horizontal progress bar as rounded rectangles: a background track, a fill that grows
 * from the left in proportion to progress/progressMax, and an optional border stroke. Styled
 * attributes read in the constructor choose the colors, corner radius, border width and two bitmap
 * resources. When a bitmap is present, it replaces the matching plain color and is clipped to the
 * rounded shape by drawing it with SRC_IN on an offscreen layer. onMeasure records the view size
 * and clears the progress area, onDraw rebuilds that area on demand, and setProgress stores the
 * ratio and requests a redraw, so onDraw relies on onMeasure having set bounds first.
 */
package com.selrinia.aprilIdiom.uiwidget.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selrinia.aprilIdiom.R;

public class CustomProgressBar extends View {

    /**
     * Holds the raw value last passed to setProgress; drawing uses only progressRatio.
     */
    private float progress;
    /**
     * Divisor for the ratio; it defaults to 100.
     */
    private float progressMax = 100;
    private float cornerRadius;//圆角半径
    private float borderWidth;//边框宽
    private int borderColor;//边框颜色
    private int fillColor;//覆盖颜色
    private int backgroundColor;//背景颜色
    private int fillBitmapResId;//背景图片id
    private int tailBitmapResId; //覆盖图片id
    private Paint paint;
    /**
     * 进度比例
     */
    private float progressRatio;
    /**
     * 最小的矩形
     */
    private RectF progressRect;
    /**
     * 路径
     */
    private Path path;
    /**
     * view的高度
     */
    private int viewHeight;
    /**
     * view的宽度
     */
    private int viewWidth;
    /**
     * 边界
     */
    private RectF bounds;

    /**
     * Both bitmaps are decoded once during construction, so the resource ids have no effect after
     * that.
     */
    private Bitmap fillBitmap;
    private Bitmap tailBitmap;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Runs at the end of the three-argument constructor, after the resource ids are read, because
     * decoding needs them.
     */
    private void initResources(Context context) {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        //加载图片资源
        fillBitmap = BitmapFactory.decodeResource(context.getResources(), fillBitmapResId);
        tailBitmap = BitmapFactory.decodeResource(context.getResources(), tailBitmapResId);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制最小的矩形范围
        if (null == progressRect) {
            if (borderWidth > 0) {
                // Progress area is inset by borderWidth on every side so the fill stays inside the
                // stroke; it is computed from bounds on the first draw after each size change.
                progressRect = new RectF(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth, bounds.bottom - borderWidth);
            } else {
                // With no border, the progress area is the bounds object itself, not a copy.
                progressRect = bounds;
            }
        }
        //先绘制背景
        if (null != fillBitmap) {
            // SRC_IN needs a layer of its own, like the tail below; on the window it would blend
            // against the opaque pixels already there.
            int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // The rounded rectangle drawn first acts as a mask; SRC_IN then keeps bitmap pixels
            // only where that mask has coverage.
            paint.setStyle(Paint.Style.FILL);
            //绘制圆角矩形作为背景
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //将位图绘制到原来的圆角矩形上，只有在原来的矩形不透明部分才会显示，效果就可以将填充的图片边缘圆角化
            canvas.drawBitmap(fillBitmap, new Rect((int)progressRect.left, (int)progressRect.top, (int)progressRect.right, (int)progressRect.bottom), progressRect, paint);
            //去除影响
            paint.setXfermode(null);
            canvas.restoreToCount(saved);
        } else {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }

        // Resets any transfer mode so that the fallback fills below draw normally.
        paint.setXfermode(null);
        //进度未覆盖部分的宽度
        float rightMostPart = progressRect.width() * (1 - progressRatio);

        //绘制覆盖的区域，这个范围就是尾部两侧应该圆角化的范围
        RectF drawableRect = new RectF(progressRect.left, progressRect.top, progressRect.right - rightMostPart, progressRect.bottom);
        if (null != tailBitmap) {
            //新开启canvas的一个图层，所有绘制的元素都会操作这个图层
            int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            paint.setStyle(Paint.Style.FILL);
            //绘制出圆角矩形作为覆盖的尾部范围
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, paint);
            //设置模式，只留下覆盖的部分
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            //将覆盖图片左移后画在圆角矩形上，只展示两者的重叠部分，使覆盖图片带上圆角
            canvas.drawBitmap(tailBitmap, new Rect((int)progressRect.left, (int)progressRect.top, (int)progressRect.right, (int)progressRect.bottom), new RectF(progressRect.left - rightMostPart, progressRect.top, progressRect.right - rightMostPart, progressRect.bottom), paint);
            paint.setXfermode(null);
            //合并恢复
            canvas.restoreToCount(saved);

        } else {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, paint);
        }

        //绘制边框
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke is centred on its path, so insetting by half the border width keeps the
            // whole stroke inside the view. The progress area is inset by the full width so that
            // the fill sits inside the stroke.
            RectF borderRect = new RectF(bounds.left + borderWidth / 2, bounds.top + borderWidth / 2, bounds.right - borderWidth / 2, bounds.bottom - borderWidth / 2);
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured dimensions that are compared and read just below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size is captured on the first measure and whenever it changes; progressRect is then
        // rebuilt from the new bounds on the next draw.
        if (null == bounds || viewHeight != getMeasuredHeight() || viewWidth != getMeasuredWidth()) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();

            bounds = new RectF(0, 0, viewWidth, viewHeight);
            progressRect = null;
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // When progressMax is zero or negative, the value is stored but the ratio keeps its old
        // value and no redraw is requested. Only ratios above 1 are clamped, so 150 of 100 draws
        // as full. postInvalidate lets this be called off the UI thread.
        if (progressMax > 0) {
            progressRatio = progress / (1.0f * progressMax);
            progressRatio = progressRatio > 1 ? 1 : progressRatio;
            //通知重新绘制
            postInvalidate();
        }
    }

    /**
     * Changing the maximum neither recomputes progressRatio nor redraws; the new maximum takes
     * effect on the next setProgress call.
     */
    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The dimension defaults are in pixels: a corner radius of 5 and a border of 0. The TypedArray
     * is recycled once it has been read, and initResources runs last because it decodes the bitmap
     * ids just loaded.
     */
    @SuppressLint("ResourceType")
    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        cornerRadius = a.getDimension(R.styleable.CustomProgressBar_cpb_cornerRadius, 5);
        borderWidth = a.getDimension(R.styleable.CustomProgressBar_cpb_borderWidth, 0);
        borderColor = a.getColor(R.styleable.CustomProgressBar_cpb_borderColor, Color.parseColor("#DFDFDF"));
        fillColor = a.getColor(R.styleable.CustomProgressBar_cpb_fillColor, Color.parseColor("#666666"));
        backgroundColor = a.getColor(R.styleable.CustomProgressBar_cpb_backgroundColor, Color.parseColor("#DFDFDF"));
        fillBitmapResId = a.getResourceId(R.styleable.CustomProgressBar_cpb_fillBitmap, Color.parseColor("#DFDFDF"));
        tailBitmapResId = a.getResourceId(R.styleable.CustomProgressBar_cpb_tailBitmap, Color.parseColor("#666666"));
        a.recycle();
        //初始化资源
        initResources(context);
    }
}
