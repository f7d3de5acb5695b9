/*
 * Shows a pull-to-refresh, paged list of news items for the URL passed in the launch intent, with
 * an optional banner header and a two-entry category bar that slides along with tagged list rows.
 * initData and getData send request 2004 through mHttpUtil. onSuccess or onFail then update the
 * shared paging state (page, maxId), the adapter, the banner and the load layout. The category
 * list and reply type kept by onSuccess later decide what a tap on tvOne or tvTwo opens. onResume
 * refetches from page one when the cached fishing type has changed since the last request.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.HomeSafeCateEntity;
import com.pribero.aidiaoke.model.home.HomeSafeEntity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.ui.home.ActFishStrategy;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.AdveViewPager;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import java.util.ArrayList;

/**
 * 安全
 */

public class ActSafety extends BaseActivity implements FamiliarRefreshRecyclerView.OnLoadMoreListener, FamiliarRefreshRecyclerView.OnPullRefreshListener {

    //下拉和上拉
    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;

    @Bind(R.id.ll_teach_top)
    LinearLayout llTeachTop;


    private FamiliarRecyclerView fRvList;

    private TopLineAdapter topLineAdapter;


    //banner图
    private AdveViewPager adveViewPager;
    /**
     * Next page to request. onPullRefresh resets it to 1, and it is raised only after a successful
     * reply reports more pages, so a failed load-more retries the same page.
     */
    private int page = 1;
    /**
     * Cursor taken from each successful reply and sent back with the next request; onPullRefresh
     * resets it to "0".
     */
    private String maxId;

    /**
     * Type string from the latest reply, compared with "safe" and "fishInterest" by startDetails
     * and showBar; it stays empty until the first successful reply, so category taps do nothing
     * before then.
     */
    private String type = "";

    /**
     * Size of the category bar, captured on each scroll-state change. Only the width is read, to
     * pick the hit-test point in onScrolled, and it is 0 until the first state change.
     */
    private int llTeachTopHeight = 0, llTeachTopWidth = 0;


    /**
     * Endpoint read from the launch intent and sent with every list request.
     */
    private String url = "";

    //导航
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;

    /**
     * Fishing type sent with the requests; onResume compares it with the cached value to detect a
     * change.
     */
    private int fishingVersion;

    /**
     * Categories from the last page-one reply whose category list was not empty; tvOne opens entry
     * 0 and tvTwo opens entry 1.
     */
    private ArrayList<HomeSafeCateEntity> cateList;

    private boolean isVisible;

    /**
     * 启动Actvity
     *
     * @param context
     * @param url
     * @param title
     */
    public static void startActSafety(Context context, String url, String title) {
        Intent intent = new Intent(context, ActSafety.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    public int setlayoutResID() {
        return R.layout.fragment_safety;
    }

    private String getUrl() {
        Intent intent = getIntent();
        return intent.getStringExtra("url");
    }


    @Override
    public void initView() {
        setLoadLayout();
        url = getUrl();
        TitleBarView titleBarView = new TitleBarView(mBaseActivity);
        // Appending an empty string turns a missing title into the text "null" instead of passing
        // null.
        titleBarView.setTitle(getIntent().getStringExtra("title") + "");
        // Header and divider calls go to the inner recycler view, while the adapter, layout
        // manager and listeners go to the refresh wrapper.
        fRvList = fvList.getFamiliarRecyclerView();
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color.green_tx));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);
        adveViewPager = new AdveViewPager(mContext);
        // The banner is added as a header before any data arrives; onSuccess removes it when a
        // page-one reply has no banner.
        fRvList.addHeaderView(adveViewPager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, true);
        fvList.setAdapter(topLineAdapter);
        topLineAdapter.setmActivity(this);
        //分割线高
        fRvList.setDividerHeight(1);
        //分割线颜色
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    protected void initEvents() {
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);
        fRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                llTeachTopHeight = llTeachTop.getHeight();
                llTeachTopWidth = llTeachTop.getWidth();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 顶部导航条跟随带标记的列表项显示和平移
                View transInfoView = recyclerView.findChildViewUnder(llTeachTopWidth / 2, 5);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // The tag must be an Integer, because any other tag object makes this cast
                    // throw ClassCastException.
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: a row with top 30 and measured height 100 gives dealtY -70, so the
                    // bar is shifted 70 pixels up while that row is still below the list top.
                    int dealtY = transInfoView.getTop() - transInfoView.getMeasuredHeight();
                    LogUtil.e("===============>" + dealtY + "==================>" + transInfoView);
                    llTeachTop.setVisibility(View.VISIBLE);
                    // Tag 2 rows push the bar up until they reach the top, then pin it at 0; tag 3
                    // rows pin it at 0; other tag values keep the current offset but still show
                    // the bar.
                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            llTeachTop.setTranslationY(dealtY);
                        } else {
                            llTeachTop.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        llTeachTop.setTranslationY(0);
                    }
                } else {
                    // Hides the bar when there is no row at that point or the row has no tag.
                    llTeachTop.setVisibility(View.GONE);
                }
            }
        });
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through onPullRefresh, so page and maxId are reset before the
                // request.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // The clicked position indexes the adapter beans directly, and each bean is cast
                // to TopNewEntity; an item without an app URL ignores the click.
                TopNewEntity topNewEntity = (TopNewEntity) topLineAdapter.getmBeans().get(position);
                if (topNewEntity != null && !AppUtil.isEmpty(topNewEntity.getAppUrl())) {
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
                }
            }
        });
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps before categories arrive, or when the reply had too few entries for
                // this slot.
                if (!AppUtil.isEmpty(cateList) && cateList.size() >= 1) {
                    HomeSafeCateEntity cateEntity = cateList.get(0);
                    startDetails(cateEntity);
                }
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isEmpty(cateList) && cateList.size() >= 2) {
                    HomeSafeCateEntity cateEntity = cateList.get(1);
                    startDetails(cateEntity);
                }
            }
        });
    }

    /**
     * Opens the category detail screen in mode 1 for type "safe" or mode 2 for "fishInterest"; for
     * any other type, or a null entry, nothing happens.
     */
    private void startDetails(HomeSafeCateEntity cateEntity) {
        if (cateEntity == null) {
            return;
        }
        if (!AppUtil.isEmpty(type) && "safe".equals(type)) {
            ActFishStrategy.startActFishStrategyAction(ActSafety.this, cateEntity.getIndex(), cateEntity.getClassName(), 1);
        } else if (!AppUtil.isEmpty(type) && "fishInterest".equals(type)) {
            ActFishStrategy.startActFishStrategyAction(ActSafety.this, cateEntity.getIndex(), cateEntity.getClassName(), 2);
        }
    }

    @Override
    public void initData() {
        // Records the fishing type used for this first request so that onResume can tell when it
        // changes.
        fishingVersion = CacheUtil.getFishType(mContext);
        getData();
    }

    private void getData() {
        // Sends the current page, cursor and fishing type; the reply comes back to onSuccess or
        // onFail with code 2004.
        NewsHttpRequest.homeData(2004, url, page, maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local type hides the field of the same name and holds the cached fishing type, not
        // the reply type.
        int type = CacheUtil.getFishType(mContext);
        if (fishingVersion != type) {
            fishingVersion = type;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }
    }


    @Override
    public void onLoadMore() {
        // Uses page and maxId as the last successful reply left them.
        getData();
    }

    @Override
    public void onPullRefresh() {
        // Resets paging so that the reply is handled as page one.
        page = 1;
        maxId = "0";
        getData();
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        if (requestCode == 2004) {
            try {
                HomeSafeEntity topNewEntity = JSON.parseObject(data, HomeSafeEntity.class);
                PageEntity pageEntity = topNewEntity.getPage();
                // Stores the cursor before branching so that the next load-more sends it.
                maxId = topNewEntity.getMaxId();
                setLoadLayoutState(0);
                // Type is set before showBar so that the icon choice and later category taps use
                // this reply's type.
                type = topNewEntity.getType();
                topLineAdapter.setType(type);
                // page still holds the number just requested, because it is advanced only after
                // this branch.
                if (page == 1) {
                    //分页类表数据
                    topLineAdapter.setCateList(topNewEntity.getCate());
                    topLineAdapter.addFirst(topNewEntity.getList());

                    //设置banner图
                    if (!AppUtil.isEmpty(topNewEntity.getBanner())) {
                        adveViewPager.setAdapter(topNewEntity.getBanner());
                    } else {
                        fRvList.removeHeaderView(adveViewPager);
                    }
                    // State 1 replaces the state 0 set above only when both the list and the
                    // banner are empty.
                    if (AppUtil.isEmpty(topNewEntity.getList()) && AppUtil.isEmpty(topNewEntity.getBanner())) {
                        setLoadLayoutState(1);
                    }
                    showBar(topNewEntity.getCate());
                } else {
                    //分页加载更多数据
                    topLineAdapter.addMore(topNewEntity.getList());
                }
                // Both completions are called whichever action started the request.
                fvList.pullRefreshComplete();
                fvList.loadMoreComplete();
                // Example: currentPage 1 of totalPage 3 raises page to 2 and keeps load-more on.
                // Page 3 of 3 turns load-more off, with the third flag true only when this reply
                // had items.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false, !AppUtil.isEmpty(topNewEntity.getList()) ? true : false);
                }
            } catch (Exception e) {
                // A parse failure or a missing page object ends up here; only a failure on page
                // one switches the load layout to state 2.
                e.printStackTrace();
                showToast(R.string.data_err);
                fvList.pullRefreshComplete();
                fvList.loadMoreError();
                if (page == 1) {
                    setLoadLayoutState(2);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
        // On page one only the load layout changes; the refresh and load-more indicators are reset
        // only for later pages.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            fvList.pullRefreshComplete();
            fvList.loadMoreError();
        }
    }

    private void showBar(ArrayList<HomeSafeCateEntity> cateList) {
        // A null or empty list returns early, so the bar text and cateList keep their previous
        // values.
        if (AppUtil.isEmpty(cateList)) {
            return;
        }
        this.cateList = cateList;
        if (cateList.size() >= 1) {
            tvOne.setText(cateList.get(0).getClassName());
            if ("fishInterest".equals(type)) {
                Drawable drawable = getResources().getDrawable(R.drawable.interest_news_icon);
                // setCompoundDrawables draws with the drawable's bounds, so they are set to its
                // minimum size first; icons are added only for "fishInterest" and are never
                // removed.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvOne.setCompoundDrawables(drawable, null, null, null);
            }
        }
        if (cateList.size() >= 2) {
            tvTwo.setText(cateList.get(1).getClassName());
            if ("fishInterest".equals(type)) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.interest_foot_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTwo.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }


}
