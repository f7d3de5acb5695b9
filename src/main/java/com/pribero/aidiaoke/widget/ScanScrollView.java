/*
 * Reports to a listener when the vertical scroll position reaches the top or the bottom of its
 * single child. The check runs on each vertical scroll change, so every step that lands at or past
 * an end fires the callback again.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动到顶部/底部的ScrollView。
 */
public class ScanScrollView extends ScrollView {

    public interface IScanScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }

    private IScanScrollChangedListener mListener;

    public ScanScrollView(Context context) {
        super(context);
    }

    public ScanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(IScanScrollChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Purely horizontal changes, where t equals oldt, end here, as does a missing listener.
        if (mListener == null || t == oldt) {
            return;
        }
        if (t <= 0) {
            mListener.onScrolledToTop();
            return;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // Bottom means the visible height reaches past the child plus the vertical padding: a 2000
        // px child in an 800 px view without padding fires once t is 1200 or more.
        if (child != null && t + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom()) {
            mListener.onScrolledToBottom();
        }
    }
}
