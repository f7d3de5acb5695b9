/*
 * Draws a scanner overlay on each onDraw: a centred square frame three fifths of the shorter side,
 * the area around it dimmed, an L-shaped mark at each frame corner and a centred hint line below.
 * Sizes are recomputed from the view's current size every pass, and one Paint is reused, with its
 * style, color and text settings set before each use.
 */
package com.pribero.android.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框: darkens the preview around a centred square and writes the hint below it.
 */
final class ViewfinderView extends View {

    /**
     * ARGB value with alpha 0x60 over black, so the preview still shows through the dimmed area.
     */
    private static final int MASK_COLOR = 0x60000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    /**
     * Color of the corner marks and the hint text; white until setTextColor changes it.
     */
    private int mTextColor = Color.WHITE;

    ViewfinderView(Context context) {
        this(context, null);
    }

    ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080x1920 view gives side 648, left 216 and top 636, so the frame spans
        // 216..864 across and 636..1284 down.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        mFrame.set(left, top, left + side, top + side);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // The top and bottom bands run the full width, while the side strips only cover the
        // frame's height, so no pixel is dimmed twice.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        // Corners of the frame.
        float density = getResources().getDisplayMetrics().density;
        int corner = (int) (16 * density);
        int thick = (int) (3 * density);
        mPaint.setColor(mTextColor);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + corner, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + thick, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.top, mFrame.right, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.top, mFrame.right, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - thick, mFrame.left + corner, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - corner, mFrame.left + thick, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.bottom - thick, mFrame.right, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.bottom - corner, mFrame.right, mFrame.bottom, mPaint);

        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("将二维码放入框内，即可自动扫描", width / 2f, mFrame.bottom + 30 * density, mPaint);
    }
}
