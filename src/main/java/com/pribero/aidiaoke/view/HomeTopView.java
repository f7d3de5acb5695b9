/*
 * Builds a white, vertical home-page header entirely in code, stacking four children from top to
 * bottom: a four-column grid, a banner pager, a live-video list, and a grey spacer strip. Only the
 * one-argument constructor creates these children. Callers then fill the header through
 * setTableData, setBanner and setLiveData. The banner and live setters hide their part with GONE
 * when given an empty list, so it takes no space.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.HomeLiveVideoAdapter;
import com.pribero.aidiaoke.adapter.home.HomeTableAdapter;
import com.pribero.aidiaoke.model.home.BannerEntity;
import com.pribero.aidiaoke.model.home.FishLiveEntity;
import com.pribero.aidiaoke.model.home.HomeTitleEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.NoScrollGridView;
import com.pribero.aidiaoke.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：首页 布局
 */
public class HomeTopView extends LinearLayout {

    private AdveViewPager adveViewPager;
    private Context context;
    private View dividerView;
    private HomeLiveVideoAdapter liveVideoAdapter;
    private HomeTableAdapter    tableAdapter;
    private NoScrollListView    liveListView;
    private NoScrollGridView    tableView;
    private int width;

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopView(Context context) {
        super(context);
        this.context = context;
        // Shared content width for the banner and the live list, leaving 20dp of total side space.
        // Example: if the screen is 1080 px and dip2px(20) is 60 px, width is 1020 px and the
        // banner is 1020×340.
        width = AppUtil.getWidth(context) - AppUtil.dip2px(context, 20);
        // The order of these calls is the order of addView, which sets the top-to-bottom order of
        // the children.
        init();
        initTableView();
        initViewPager();
        initLiveView();
        initDividerView();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 表格布局
     */
    private void initTableView() {
        tableView = new NoScrollGridView(context);
        tableView.setNumColumns(4);
        tableAdapter = new HomeTableAdapter(context);
        tableView.setAdapter(tableAdapter);
        addView(tableView);
    }

    /**
     * 焦点图
     */
    private void initViewPager() {
        // Height is a third of the width, using integer division, which gives a 3:1 banner.
        adveViewPager = new AdveViewPager(context, null, width, width / 3);
        addView(adveViewPager);
        // The cast only works after addView, because LinearLayout gives a child without params its
        // own default LayoutParams. The margin is changed on that same object before the first
        // layout, so it takes effect.
        LayoutParams layoutParams = (LayoutParams) adveViewPager.getLayoutParams();
        layoutParams.setMargins(0, AppUtil.dip2px(context, 15), 0, 0);
    }

    /**
     * 视频直播
     */
    private void initLiveView() {
        liveListView = new NoScrollListView(context);

        // Fixed to the shared width rather than the full header width, so the list lines up with
        // the banner.
        liveListView.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));

        // A null divider removes the line between rows.
        liveListView.setDivider(null);

        addView(liveListView);

        //视频直播

        liveVideoAdapter = new HomeLiveVideoAdapter(context);

        liveListView.setAdapter(liveVideoAdapter);
    }

    /**
     * 分割器
     */
    private void initDividerView() {
        dividerView = new View(context);

        dividerView.setBackgroundColor(getResources().getColor(R.color.activity_bg));

        addView(dividerView);

        // A 15dp-tall full-width strip, with a 15dp gap above it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 15));

        layoutParams.setMargins(0, AppUtil.dip2px(context, 15), 0, 0);
        layoutParams.topMargin = AppUtil.dip2px(context, 15);
        dividerView.setLayoutParams(layoutParams);
    }

    public void setTableData(List<HomeTitleEntity> titleEntities) {
        // Unlike the other two setters, this one has no empty check, so the grid stays visible
        // whatever list is passed.
        tableAdapter.addFirst(titleEntities);
    }

    /**
     * When AppUtil.isEmpty reports the list empty, the pager is set to GONE instead of receiving
     * the list.
     */
    public void setBanner(ArrayList<BannerEntity> slideImageList) {
        if (!AppUtil.isEmpty(slideImageList)) {
            adveViewPager.setAdapter(slideImageList, 1);
            adveViewPager.setVisibility(View.VISIBLE);
        } else {
            adveViewPager.setVisibility(View.GONE);
        }
    }

    public void setLiveData(List<FishLiveEntity> liveEntities) {
        if (!AppUtil.isEmpty(liveEntities)) {
            liveVideoAdapter.addFirst(liveEntities);
            liveListView.setVisibility(View.VISIBLE);
        } else {
            liveListView.setVisibility(View.GONE);
        }
    }

    /**
     * Only grid taps reach this listener; the banner and the live list are not wired here.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener itemClickListener) {
        if (tableView != null) {
            tableView.setOnItemClickListener(itemClickListener);
        }
    }


}
