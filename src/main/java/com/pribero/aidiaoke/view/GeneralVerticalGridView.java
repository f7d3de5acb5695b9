/*
 * A vertical block inflated from item_video_grid, made of a title text, a grid that does not
 * scroll by itself, and a clickable title row. The view acts as the click listener for its own
 * title row and reads the screen width into imgWidth when it is built.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.NoScrollGridView;

/**
 * @Description: 垂直的GridView
 */

public class GeneralVerticalGridView extends LinearLayout implements View.OnClickListener {

    private TextView mGridTitle;
    private RelativeLayout mRlTitle;
    private NoScrollGridView mGridView;

    private int imgWidth;

    public GeneralVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The screen width is read once at construction and not refreshed afterwards.
        imgWidth = AppUtil.getWidth(context);
        init();
    }

    public GeneralVerticalGridView(Context context) {
        // The code-only constructor passes null attributes, so both constructors run the same
        // init.
        this(context, null);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_video_grid, this);
        mGridTitle = (TextView) findViewById(R.id.gridview_title);
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        mRlTitle = (RelativeLayout) findViewById(R.id.ll_title);
        // The view itself handles title-row clicks, sending them to onClick, which branches on the
        // clicked id.
        mRlTitle.setOnClickListener(this);
    }

    public void setData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                break;
        }
    }
}
