/*
 * Draws a circular close control that shows a shrinking number while a countdown runs and a cross
 * once it ends, and ties clickability to that countdown. startCountdown sets count and posts a
 * one-second tick on the view's handler that reposts itself. Each tick adjusts clickability,
 * decrements count and invalidates. onDraw then picks the number or the cross from count.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带计数及取消按钮的一体化关闭View
 */
public class CountCloseView extends View {
    /**
     * Above zero it is drawn as a number, and zero or below draws the cross. The field is public,
     * so outside writes also change what is drawn and when the tick chain stops.
     */
    public int count;

    private Paint paint = new Paint();
    private int trackColor;
    private int strokeColor;
    private float strokeWidth;
    /**
     * Kept so that a new countdown can remove the pending tick before it starts another.
     */
    private Runnable tick;

    public CountCloseView(Context context) {
        this(context, null);
    }

    public CountCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public CountCloseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.selrinia.aprilIdiom.R.styleable.CountCloseView);
        trackColor = typedArray.getColor(com.selrinia.aprilIdiom.R.styleable.CountCloseView_ccv_trackColor, Color.WHITE);
        strokeColor = typedArray.getColor(com.selrinia.aprilIdiom.R.styleable.CountCloseView_ccv_strokeColor, Color.WHITE);
        strokeWidth = typedArray.getDimension(com.selrinia.aprilIdiom.R.styleable.CountCloseView_ccv_strokeWidth, 2);
        typedArray.recycle();
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(int seconds) {
        // Calling this again while ticks are pending drops the old chain, so only one decrements
        // count.
        removeCallbacks(tick);
        this.count = seconds;
        if (seconds > 0) {
            // 当前判断为：从此View显示的一刻起，不可点击
            setClickable(false);
            // 开始倒计时，第一个数字从1秒起开始计时，到达了后，“1”消失，倒计时结束
            // 也就是说，在倒计时过程中，view会显示2（如果倒计时为2）,1两个数字
            postDelayed(tick = new Runnable() {
                @Override
                public void run() {
                    // Trace for seconds = 2: ticks at 1 s, 2 s and 3 s see count 2, 1 and 0,
                    // leaving it 1, 0 and -1. The 3 s tick makes the view clickable, and the 4 s
                    // tick sees -1 and stops reposting. The cross appears after the 2 s tick, one
                    // second before clicks are allowed.
                    if (count >= 0) {
                        if (count == 0) {
                            // 当计时最后一秒开始后，则可点击，不管这秒后还有没有下一秒，这样做保证了用户至少有1秒的点击间隔，当然用户也可秒点
                            setClickable(true);
                        } else {
                            setClickable(false);
                        }
                        count--;
                        invalidate();
                        // 这格延迟需强调，view的postDelayed与直接new一个Handler参数是一样的，都是毫秒
                        postDelayed(this, 1000);
                    }
                }
            }, 1000);
        } else {
            // 如果倒计时特地设置为0，则直接变可点击
            setClickable(true);
        }
        // Redraws at once so the starting number, or the cross for zero and negatives, shows
        // without waiting for a tick.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the width, so the drawing assumes a square view; the
        // circle is inset by half the stroke so it is not clipped.
        int halfMinSize = getWidth() / 2;
        int circleRadius = (int) (halfMinSize - strokeWidth / 2);

        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);

        if (count > 0) {
            canvas.drawCircle(halfMinSize, halfMinSize, circleRadius, paint);

            String countStr = String.valueOf(count);
            float textSize = halfMinSize * 1.3f;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the text box in the view's height: height 60, ascent -40 and descent 10 give
            // (60 - 50) / 2 + 40 = 45.
            int baseline = (getHeight() - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(countStr, halfMinSize, baseline, paint);
        } else {
            // The cross runs from offset to five offsets: width 60 gives half 30, offset 10, and
            // lines between (10,10) and (50,50).
            int offset = halfMinSize / 3;
            canvas.drawLine(offset, offset, offset * 5, offset * 5, paint);
            canvas.drawLine(offset, offset * 5, offset * 5, offset, paint);
        }
    }

    /**
     * Post-decrement, so it returns count as it was before lowering it by one; it does not
     * invalidate the view.
     */
    static int decrementCount(CountCloseView view) {
        return view.count--;
    }
}
