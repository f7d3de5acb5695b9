/*
 * Places a drawable so its vertical centre matches the centre of the surrounding text, and grows
 * the line when the image is taller than the font. getSize and draw both go through sizedDrawable,
 * so a drawable without bounds gets a text-height square before it is measured or drawn.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片Span。
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * The drawable, sized to the text height when it has no size of its own (a shape).
     */
    private Drawable sizedDrawable(Paint paint) {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        Rect b = d.getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // E.g. ascent -28 and descent 7 give a 35×35 square; the max keeps the square at least
            // 1 px.
            int size = Math.max(1, fm.descent - fm.ascent);
            d.setBounds(0, 0, size, size);
        }
        return d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = sizedDrawable(paint);
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.height();
            // Keep the line at least as tall as the image, centred on the text.
            int centerY = pfm.ascent + fontHeight / 2;
            // With that font and a 50 px image, centerY is -11, so ascent becomes -36 and descent
            // 14, adding room both above and below the text.
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // Bounds start at 0, so right is the image width, used as the span's advance.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = sizedDrawable(paint);
        if (d == null) {
            return;
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Moves from the baseline to the text centre, then up half the image; e.g. baseline 100,
        // ascent -28, descent 7 and a 50 px image give transY 65, so the image spans 65 to 115.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
