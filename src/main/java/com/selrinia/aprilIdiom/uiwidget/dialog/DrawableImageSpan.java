/*
 * An ImageSpan that draws its drawable centred vertically on the line's text rather than placed by
 * the default alignment.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class DrawableImageSpan extends ImageSpan {
    public DrawableImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        canvas.save();
        // The text centre is baseline y plus (ascent + descent) / 2, and half the drawable height
        // is subtracted from it. For example, y 100, ascent -30 and descent 8 give 89, so a 20 px
        // high drawable starts at 79.
        int transY = (y + y + metricsInt.descent + metricsInt.ascent) / 2 - b.getBounds().bottom / 2;//保证在TextView文字垂直居中
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}
