/*
 * init builds a HorizontalScrollView holding a FrameLayout with two layers: a LinearLayout of the
 * adapter's title views and, above it, a container for the adapter's indicator. It runs on
 * attachment to MagicIndicator, or on setAdapter once this view has a parent. Each layout hands
 * the indicator the title list; after each init it also places the indicator once at the current
 * page, and it scrolls the strip to the current title. Page events update mCurrentIndex, switch
 * which title is selected, move the indicator and smoothly scroll the strip. Adjust mode and the
 * pivot are read when the strip is built and scrolled.
 */
package com.pribero.indicatorlibrary.buildins;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pribero.indicatorlibrary.abs.IPagerNavigator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航: a horizontal strip of title views (a LinearLayout in a HorizontalScrollView) with the
 * adapter's indicator drawn over it. In adjust mode the titles share the width evenly; otherwise
 * they keep their own widths and the strip scrolls so the selected one sits near scrollPivotX.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Holds only those titles that are Views, in the adapter's order; the indicator is given this
     * same list.
     */
    private final List<View> mTitleViews = new ArrayList<>();
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    /**
     * Kept across rebuilds, so a new adapter starts at the page last selected if that page still
     * exists.
     */
    private int mCurrentIndex;
    /**
     * Set by init so that the next layout, once the titles have positions, places the indicator at
     * mCurrentIndex.
     */
    private boolean mIndicatorNeedsPosition;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // Before this view has a parent, building waits for onAttachToMagicIndicator.
        if (getParent() != null) {
            init();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    /** Builds the strip from the adapter. */
    private void init() {
        removeAllViews();
        mTitleViews.clear();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the content to the scroll view's width, so weight-1 titles split
        // it evenly; with 360 px and 3 titles, each gets 120.
        mScrollView.setFillViewport(mAdjustMode);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout content = new FrameLayout(context);
        mScrollView.addView(content, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Added after the titles, so the FrameLayout draws the indicator on top; it has the same
        // size as the content, so title getLeft values are indicator coordinates too.
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                View view = (View) title;
                // Adjust mode gives width 0 with weight 1 so all titles share the width equally;
                // otherwise each title wraps its content.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView(view, lp);
                mTitleViews.add(view);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // If the count shrank from 5 to 3 while page 4 was current, the index falls back to 0;
        // with a count of 0 the index is 0 and no title is selected.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        mIndicatorNeedsPosition = true;
        selectTitles(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            // Titles now have their positions.
            mIndicator.onPositionDataProvide(mTitleViews);
            // Done once per init, so later layouts do not reset the offset of a swipe in progress.
            if (mIndicatorNeedsPosition) {
                mIndicatorNeedsPosition = false;
                mIndicator.onPageSelected(mCurrentIndex);
                mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            }
        }
        // An immediate scroll keeps the selected title near the pivot after any layout change.
        scrollToTitle(mCurrentIndex, false);
    }

    private void selectTitles(int index) {
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            // The cast holds because init only adds title views that are both IPagerTitleView and
            // View.
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    private void scrollToTitle(int index, boolean smooth) {
        // Does nothing before init, in adjust mode, or for an index outside the titles.
        if (mScrollView == null || mAdjustMode || index < 0 || index >= mTitleViews.size()) {
            return;
        }
        View title = mTitleViews.get(index);
        // Centres the title at the pivot: a title at left 400, width 100, in a 360 px view with
        // pivot 0.5 gives 450 - 180 = 270; HorizontalScrollView clamps results outside its scroll
        // range.
        int x = (int) (title.getLeft() + title.getWidth() / 2f - mScrollView.getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the indicator follows the scroll offset; titles change only when a page is
        // selected.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so later layouts and rebuilds use this page.
        mCurrentIndex = position;
        selectTitles(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToTitle(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
