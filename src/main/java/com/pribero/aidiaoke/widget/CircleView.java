/*
 * Draws a filled circle whose size comes from setRadiusSize and whose colour comes from
 * setBackgroundColor, so that call colours the dot and leaves the view's background unchanged.
 * Until a positive radius is set, the view measures to its padding alone and draws nothing.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点：DotTextView 左边的实心小圆，setBackgroundColor 设置的是圆点颜色。
 */
public class CircleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;

    public CircleView(Context context, AttributeSet attrs) {
        // The attributes belong to the host DotTextView (id, visibility, background...), so they
        // are not applied to the dot itself.
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
    }

    public void setRadiusSize(int radius) {
        this.radius = Math.max(0, radius);
        // The measured size depends on the radius, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置圆点颜色（不改变背景）
     */
    @Override
    public void setBackgroundColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the diameter plus padding; e.g. radius 4 with 2 px padding on each side asks
        // for 12×12.
        int w = radius * 2 + getPaddingLeft() + getPaddingRight();
        int h = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) {
            return;
        }
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        // If the parent gave less room than asked, the circle shrinks to fit; e.g. a 6×10 content
        // area draws radius 3 even when radius is 4.
        float r = Math.min(radius, Math.min(contentW, contentH) / 2f);
        canvas.drawCircle(cx, cy, r, mPaint);
    }
}
