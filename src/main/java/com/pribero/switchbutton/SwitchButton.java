/*
 * Draws an on/off switch by itself: the constructors strip CompoundButton's default button
 * drawable and background, onMeasure asks for a 50×30 dp box plus padding, and onDraw paints a
 * pill-shaped track in the on or off colour with a white thumb at the matching end. The checked
 * state lives in CompoundButton; setChecked adds a redraw so the picture follows it.
 */
package com.pribero.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a CompoundButton drawn as a rounded track with a round thumb; a tap toggles it
 * (CompoundButton's performClick) and the OnCheckedChangeListener hears the change.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#2d99f4");
    private static final int COLOR_OFF = Color.parseColor("#dddddd");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so taps reach CompoundButton's performClick, which toggles the checked state.
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // With no button drawable or background, nothing else asks for the new state to be drawn.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The desired size is 50×30 dp plus padding, e.g. 100×60 px at density 2 with no padding;
        // resolveSize keeps that within an AT_MOST limit and yields to an EXACTLY spec.
        int w = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        // Padding that leaves no width or height means there is nothing to draw.
        if (right <= left || h <= 0) {
            return;
        }
        mRect.set(left, top, right, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height makes each end a semicircle; the thumb is 2 px
        // smaller than that cap, so a rim of track shows around it, and its centre sits half a
        // height in from the chosen end: for h=60 between 0 and 100, off gives cx=30 and on gives
        // cx=70.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        float radius = h / 2 - 2;
        float cx = isChecked() ? right - h / 2 : left + h / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, radius, mPaint);
    }
}
