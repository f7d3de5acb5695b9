/*
 * Keeps the pager's position and offset and the navigator's title list, and redraws on each
 * update. onDraw interpolates the line's left and right edges between the current and the next
 * title, using edges for the mode. It draws the line mYOffset above the bottom with a colour
 * picked by page. Setters other than setMode's checks take effect at the next redraw.
 */
package com.pribero.indicatorlibrary.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直线指示器: a line at the bottom under the current title that follows the pager's scroll
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** 线宽与标题宽一致 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 线宽与标题文字宽一致 */
    public static final int MODE_WRAP_CONTENT = 1;
    /** 线宽固定为 lineWidth */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    /**
     * Gap in pixels between the line's bottom and this view's bottom.
     */
    private float mYOffset;
    private float mLineHeight;
    /**
     * Default of 10 dp, read only in MODE_EXACTLY; the 3 dp height has no setter.
     */
    private float mLineWidth;
    /**
     * Colours cycle by page index; without any, the Paint's default colour, black, is used.
     */
    private List<Integer> mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty()) {
            return;
        }
        // Clamping keeps a position outside the list from throwing; on the last title, next equals
        // current, so the line stays put.
        int current = Math.min(Math.max(mPosition, 0), mTitleViews.size() - 1);
        int next = Math.min(current + 1, mTitleViews.size() - 1);
        float[] a = edges(mTitleViews.get(current));
        float[] b = edges(mTitleViews.get(next));
        // With position 1, offset 0.4, title 1 at [100,200] and title 2 at [200,350]: left = 100 +
        // 100 * 0.4 = 140 and right = 200 + 150 * 0.4 = 260.
        float left = a[0] + (b[0] - a[0]) * mPositionOffset;
        float right = a[1] + (b[1] - a[1]) * mPositionOffset;
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        if (mColors != null && !mColors.isEmpty()) {
            // The colour follows the current page, not the interpolation; with 2 colours, page 3
            // uses the second one.
            mPaint.setColor(mColors.get(current % mColors.size()));
        }
        canvas.drawRect(mLineRect, mPaint);
    }

    /** left and right of the line under a title */
    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mMode == MODE_EXACTLY) {
            // The line is a fixed width centred on the title.
            float center = (left + right) / 2;
            return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
        }
        if (mMode == MODE_WRAP_CONTENT) {
            return new float[]{left + title.getPaddingLeft(), right - title.getPaddingRight()};
        }
        return new float[]{left, right};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // Clearing the offset puts the line at the selected title's settled spot.
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        // The list is stored as given, so this draws from whatever that list holds at draw time.
        mTitleViews = titleViews;
        invalidate();
    }

    public void setMode(int mode) {
        // Any value other than the three modes throws IllegalArgumentException.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        // Passing no colours gives an empty list, which onDraw treats the same as none.
        mColors = Arrays.asList(colors);
    }
}
