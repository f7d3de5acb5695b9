/*
 * A footer row for the refresh list that switches between four displays by toggling a progress
 * spinner and one line of text. isLoading reports true only from showLoading until the next call
 * to any other show method.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.IFamiliarLoadMore;

/**
 * 列表底部“加载更多”：加载中 / 提示信息 / 加载失败 / 空。
 */
public class LoadMoreView extends LinearLayout implements IFamiliarLoadMore {

    private ProgressBar mProgressBar;
    private TextView mTvMsg;
    private boolean isLoading = false;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 48dp in px is both the layout height and the minimum height, so the footer keeps its
        // size even when both children are gone.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        mProgressBar = new ProgressBar(context);
        LayoutParams pbParams = new LayoutParams(size, size);
        // Half the 20dp spinner size (10dp) spaces the spinner from the text.
        pbParams.rightMargin = size / 2;
        addView(mProgressBar, pbParams);

        mTvMsg = new TextView(context);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMsg.setTextColor(Color.parseColor("#999999"));
        addView(mTvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Starts in the blank state with isLoading false.
        showNormal();
    }

    @Override
    public void showNormal() {
        isLoading = false;
        // Both children are hidden here, leaving an empty row held at the minimum height.
        mProgressBar.setVisibility(View.GONE);
        mTvMsg.setText("");
        mTvMsg.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        isLoading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mTvMsg.setVisibility(View.VISIBLE);
        mTvMsg.setText("正在加载...");
    }

    @Override
    public void showNormalMsg(int code, String msg) {
        isLoading = false;
        mProgressBar.setVisibility(View.GONE);
        mTvMsg.setVisibility(View.VISIBLE);
        // A null or empty msg falls back to the no-more text.
        mTvMsg.setText(msg == null || msg.length() == 0 ? "没有更多了" : msg);
    }

    @Override
    public void showNormalError() {
        isLoading = false;
        mProgressBar.setVisibility(View.GONE);
        mTvMsg.setVisibility(View.VISIBLE);
        mTvMsg.setText("加载失败，上拉重试");
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public View getView() {
        // Returns itself, since the footer view and this controller are the same object.
        return this;
    }
}
