/*
 * Makes each scroll started through this Scroller last mDuration milliseconds, 1500 by default,
 * ignoring any duration the caller passes.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的Scroller，用于控制ViewPager翻页速度。
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        // Takes effect from the next startScroll; a scroll already running keeps the duration it
        // started with.
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Every page change takes mDuration, whatever the pager asks for.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
