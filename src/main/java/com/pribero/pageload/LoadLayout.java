/*
 * Overlays three state views (loading, empty and error), each full-size, on the content children.
 * The constructor adds them GONE at the end of the child list. The addView override then puts
 * every later child before them, XML-inflated ones included, so the state views always draw on
 * top. setLayoutState shows at most one of them, and taps on the empty or error view go to the
 * retry listener.
 */
package com.pribero.pageload;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面加载状态布局: 内容 / 空数据 / 加载失败 / 加载中.
 * Its own state views lie over whatever other children it has (the content); in the content
 * state they are all gone, and a LoadLayout without content children then lets touches through.
 * A tap on the empty or error view calls the retry listener.
 */
public class LoadLayout extends FrameLayout {

    /**
     * The four values accepted by setLayoutState, listed in ViewState.
     */
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int LOADING = 3;

    @IntDef({SUCCESS, EMPTY, ERROR, LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    private View mLoadingView;
    private TextView mEmptyView;
    private TextView mErrorView;
    private OnClickListener mRetryListener;

    public LoadLayout(Context context) {
        this(context, null);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStateViews();
    }

    private void initStateViews() {
        Context context = getContext();
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        // The white background hides the content below, and clickable keeps taps from reaching it
        // while loading.
        loading.setBackgroundColor(Color.WHITE);
        loading.setClickable(true);
        loading.addView(new ProgressBar(context));
        TextView loadingText = newText(context, "加载中...");
        loading.addView(loadingText);
        mLoadingView = loading;

        mEmptyView = newText(context, "暂无数据");
        mErrorView = newText(context, "加载失败，点击重试");
        // Reads mRetryListener when tapped, so it may be set at any time; with none set, a tap
        // does nothing.
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        };
        // Setting click listeners also makes these views clickable, so the content below them gets
        // no taps either.
        mEmptyView.setOnClickListener(retry);
        mErrorView.setOnClickListener(retry);
        for (View v : new View[]{mLoadingView, mEmptyView, mErrorView}) {
            v.setVisibility(GONE);
            // super.addView skips the override; index -1 appends, giving the order loading, empty,
            // error at the end.
            super.addView(v, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.GRAY);
        // The white background lets the text view fully cover the content.
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    /**
     * Content children added later (by code or XML) go under the state views.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
            // The loading view is the first state view, so its index marks where content children
            // must stop.
            int first = indexOfChild(mLoadingView);
            // With children [content, loading, empty, error], an add with index -1 becomes index
            // 1, before loading; indexes at or before it are kept.
            if (first >= 0 && (index < 0 || index > first)) {
                index = first;
            }
        }
        super.addView(child, index, params);
    }

    /**
     * 设置状态: 0 内容, 1 空数据, 2 失败, 3 加载中
     */
    public void setLayoutState(@ViewState int state) {
        // SUCCESS, or any value outside the four, hides all three and leaves the content visible.
        mLoadingView.setVisibility(state == LOADING ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == EMPTY ? VISIBLE : GONE);
        mErrorView.setVisibility(state == ERROR ? VISIBLE : GONE);
    }

    /**
     * 点击空数据或失败页面时的重试回调
     */
    public void setOnRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }
}
