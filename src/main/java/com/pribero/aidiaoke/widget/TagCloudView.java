/*
 * Builds one TextView per tag and lays the tags out left to right, starting a new row when the
 * next tag would pass the inner width. onMeasure and onLayout apply the same wrapping rule, so a
 * change to one must be copied to the other, or the laid-out rows will not match the measured
 * height. Text size and start position are read only while setTags builds the views, so their
 * setters need to be called before it.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签云：标签从左到右排列，放不下时换行；点击回调标签的位置。
 * The tag at the start position (setStartPostion) is a plain label, e.g. "热搜".
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private OnTagClickListener mListener;
    private int mTagSize = 12;
    /**
     * Index of the tag styled as a title; -1 styles none.
     */
    private int mStartPosition = -1;
    /**
     * Gap in pixels, used both between tags in a row and between rows.
     */
    private final int mSpacing;
    private final int mPaddingH;
    private final int mPaddingV;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = dp(8);
        mPaddingH = dp(10);
        mPaddingV = dp(4);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * 标签文字大小（sp）
     */
    public void setTagSize(int sp) {
        this.mTagSize = sp;
    }

    /**
     * 此位置的标签作为不可点击的标题显示
     */
    public void setStartPostion(int position) {
        this.mStartPosition = position;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mListener = listener;
    }

    public void setTags(List<String> tags) {
        // Old tags are dropped first; a null list leaves the cloud empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(tags.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagSize);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
            // The title tag gets orange text and no rounded border, but it still receives the
            // click listener below, so tapping it also reports its position.
            if (i == mStartPosition) {
                tv.setTextColor(Color.parseColor("#ff6600"));
            } else {
                tv.setTextColor(Color.parseColor("#666666"));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(12));
                bg.setStroke(1, Color.parseColor("#dddddd"));
                bg.setColor(Color.WHITE);
                tv.setBackground(bg);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit the row width is effectively unbounded, so all tags stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int lineMax = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each tag is capped at the inner width, so a tag longer than a row is shrunk to fit
            // rather than overflowing.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, lineMax), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A tag wraps only when it is not the first on its row: with a 300 px row, 120 px tags
            // and 24 px spacing, the second tag ends at 264 and fits, while the third would end at
            // 408 and starts a new row.
            if (x > 0 && x + cw > lineMax) {
                totalHeight += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += cw;
            // Width is recorded before the spacing is added, so a trailing gap never counts toward
            // the wanted width.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
        totalHeight += lineHeight;
        // Unless the width is exact, the view shrinks to its widest row plus padding, capped by
        // the offered width.
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, usedWidth + getPaddingLeft() + getPaddingRight());
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually granted, which may differ from the width used in measuring when
        // the parent's spec was not exact.
        int lineMax = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > 0 && x + cw > lineMax) {
                y += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + cw, y + ch);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
