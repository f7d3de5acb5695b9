/*
 * Hosts one navigator view and forwards the three pager callbacks to it, ignoring them while no
 * navigator is set. setNavigator clears the children, adds the navigator as a full-size child and
 * only then calls onAttachToMagicIndicator, so the navigator is told it is attached after it has
 * become a child of this view.
 */
package com.pribero.indicatorlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pribero.indicatorlibrary.abs.IPagerNavigator;

/**
 * 页面指示器的容器: holds one navigator view and hands it the pager's events.
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Replaces any earlier navigator; the navigator must be a View.
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again does nothing, so it is not rebuilt.
        if (mNavigator == navigator) {
            return;
        }
        mNavigator = navigator;
        removeAllViews();
        // A navigator that is not a View is still stored and gets the page events, but it is not
        // shown and is never told it was attached.
        if (navigator instanceof android.view.View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((android.view.View) navigator, lp);
            navigator.onAttachToMagicIndicator();
        }
    }
}
