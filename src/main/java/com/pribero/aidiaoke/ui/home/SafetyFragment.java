/*
 * Shows a pull-to-refresh, paged news list whose page-1 answer also fills a banner header and two
 * category shortcut labels. initView builds the list, initEvents wires refresh, paging, scrolling
 * and clicks, and initData sends the first request. Every request goes through getData with the
 * shared page and maxId, which onPullRefresh resets and onSuccess advances. The category type
 * returned by the server is kept in type and decides both the icons on the shortcut labels and
 * which screen startDetails opens, while a scroll listener shows, hides and shifts the llTeachTop
 * bar according to the tagged list row under the top edge.
 */
package com.pribero.aidiaoke.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.HomeSafeCateEntity;
import com.pribero.aidiaoke.model.home.HomeSafeEntity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.AdveViewPager;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import java.util.ArrayList;

public class SafetyFragment extends BaseFragment implements FamiliarRefreshRecyclerView.OnLoadMoreListener,
        FamiliarRefreshRecyclerView.OnPullRefreshListener {

    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    private static SafetyFragment mSafetyFragment;
    private FamiliarRecyclerView fRvList;
    private TopLineAdapter topLineAdapter;
    /**
     * Next page to request: reset to 1 on refresh and incremented in onSuccess only while the
     * server reports more pages.
     */
    private int page = 1;
    /**
     * Fish type read from CacheUtil for the last load; onResume compares it with the cached value
     * to decide whether to reload.
     */
    private int fishingVersion;
    /**
     * Paging cursor sent with each request: null on the first request from initData, "0" after a
     * refresh, then the maxId of each successful response.
     */
    private String maxId;
    private String projectStr;
    @Bind(R.id.ll_teach_top)
    LinearLayout llTeachTop;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;

    private AdveViewPager adveViewPager;
    /**
     * Categories from the last page-1 response that had any; the tvOne and tvTwo handlers read
     * entries 0 and 1.
     */
    private ArrayList<HomeSafeCateEntity> cateList;
    /**
     * Category type from the last successful response; startDetails acts only on "safe" and
     * "fishInterest", and showBar adds icons only for "fishInterest".
     */
    private String type = "";
    private int llTeachTopHeight = 0;
    /**
     * Captured on each scroll state change; until the first one it stays 0, so onScrolled probes
     * at x = 0.
     */
    private int llTeachTopWidth = 0;

    /**
     * Puts url, title and project into the arguments that getUrl and getProject read back, so the
     * fragment must be created here or given the same keys.
     */
    public static SafetyFragment newInstance(String url, String title, String project) {
        mSafetyFragment = new SafetyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("project", project);
        mSafetyFragment.setArguments(bundle);
        return mSafetyFragment;
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_safety;
    }


    private String getUrl() {
        return this.getArguments().getString("url");
    }

    private String getProject() {
        return this.getArguments().getString("project");
    }

    @Override
    public void initView() {
        setLoadLayout();
        projectStr = getProject();

        //初始化RecyclerView的设置
        fRvList = fvList.getFamiliarRecyclerView();
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color.green_tx));

        //设置显示垂直的线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);

        /*头部图片*/
        adveViewPager = new AdveViewPager(mContext);
        // The banner pager is added as a header before any data arrives; onSuccess takes it out
        // again if page 1 has no banners.
        fRvList.addHeaderView(adveViewPager);

        //下拉刷新/上啦加载
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, true);
        fvList.setAdapter(topLineAdapter);
        topLineAdapter.setmActivity(getActivity());
        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    protected void initEvents() {
        //上拉/下啦事件实现
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);
        // Keeps llTeachTop in step with the list: its size is sampled when the scroll state
        // changes, and its visibility and offset are recomputed on every scroll.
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
                // Probes the row under the horizontal centre of the bar, 5 px below the top of the
                // list; while the width is still 0 the probe sits at the left edge.
                View transInfoView = recyclerView.findChildViewUnder(
                        (llTeachTopWidth) / 2, 5);
                // Only rows carrying a tag drive the bar, the tag being unboxed as an int status;
                // untagged rows or empty space hide the bar.
                if (null != transInfoView && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: a tagged row whose top is at 3 with a measured height of 100 gives
                    // -97, lifting the bar 97 px.
                    int dealtY = transInfoView.getTop() - transInfoView.getMeasuredHeight();
                    LogUtil.e("===============>" + dealtY + "==================>" + transInfoView);
                    llTeachTop.setVisibility(View.VISIBLE);
                    // Status 2 lifts the bar by dealtY while the row's top is still below the
                    // list's top and pins it at 0 once the row reaches it; status 3 pins it at 0,
                    // and any other tag leaves the current offset.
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
                    llTeachTop.setVisibility(View.GONE);
                }

            }
        });

        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the load layout reloads page 1 through the same path as a pull
                // gesture.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });

        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {

                // The clicked position indexes the adapter's bean list; rows with no app URL
                // ignore the click, others open the URL in WebViewActivity with an empty title.
                TopNewEntity topNewEntity = topLineAdapter.getmBeans().get(position);
                if (topNewEntity != null && !AppUtil.isEmpty(topNewEntity.getAppUrl())) {
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
                }
            }
        });

        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing until a page-1 response has delivered at least one category; this
                // label maps to entry 0.
                if (AppUtil.isEmpty(cateList)) {
                    return;
                }
                if (cateList != null && cateList.size() >= 1) {
                    HomeSafeCateEntity cateEntity = cateList.get(0);
                    startDetails(cateEntity);
                }
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtil.isEmpty(cateList)) {
                    return;
                }

                // This label needs at least two categories and opens entry 1.
                if (cateList != null && cateList.size() >= 2) {
                    HomeSafeCateEntity cateEntity = cateList.get(1);
                    startDetails(cateEntity);
                }
            }
        });

    }

    /**
     * Opens ActFishStrategy with the category's index and name, passing 1 for type "safe" and 2
     * for "fishInterest"; a null entry or any other type opens nothing.
     */
    private void startDetails(HomeSafeCateEntity cateEntity) {

        if (cateEntity != null) {
            if (!AppUtil.isEmpty(type) && "safe".equals(type)) {
                ActFishStrategy.startActFishStrategyAction(getActivity(), cateEntity.getIndex(), cateEntity.getClassName(), 1);
            } else if (!AppUtil.isEmpty(type) && "fishInterest".equals(type)) {
                ActFishStrategy.startActFishStrategyAction(getActivity(), cateEntity.getIndex(), cateEntity.getClassName(), 2);
            }
        }
    }

    @Override
    public void initData() {
        // Read before the first request so it is sent with it and becomes the baseline onResume
        // compares against.
        fishingVersion = CacheUtil.getFishType(mContext);
        getData();
    }

    private void getData() {
        // Request code 2004 is the one onSuccess checks; page and maxId select which slice of the
        // list comes back.
        NewsHttpRequest.homeData(2004, getUrl(), page, maxId, fishingVersion, mHttpUtil);
    }

    @Override
    public void onResume() {
        super.onResume();
        int type = CacheUtil.getFishType(mContext);
        // A differing cached fish type means the shown list belongs to the old value, so it is
        // reloaded from page 1 with the new one.
        if (fishingVersion != type) {
            fishingVersion = type;
            LogUtil.d("fishingVersion=======" + fishingVersion);
            onPullRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page already advanced by the last successful response, together with its
        // maxId.
        getData();
    }

    @Override
    public void onPullRefresh() {
        // Page 1 makes onSuccess take its page-1 branch, replacing rows, categories and banner
        // instead of appending.
        page = 1;
        maxId = "0";
        getData();
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        if (requestCode == 2004) {
            try {
                // A malformed body or a missing page object throws inside this try and lands in
                // the catch below.
                HomeSafeEntity topNewEntity = JSON.parseObject(data, HomeSafeEntity.class);
                PageEntity pageEntity = topNewEntity.getPage();
                maxId = topNewEntity.getMaxId();
                setLoadLayoutState(0);
                // Stored before showBar runs below, so the shortcut icons follow the category type
                // of this same response.
                type = topNewEntity.getType();
                topLineAdapter.setType(type);
                if (page == 1) {
                    topLineAdapter.setCateList(topNewEntity.getCate()); //分类

                    topLineAdapter.addFirst(topNewEntity.getList());
                    if (!AppUtil.isEmpty(topNewEntity.getBanner())) {

                        adveViewPager.setAdapter(topNewEntity.getBanner());
                    } else {
                        // With no banners the pager header is taken out of the list.
                        fRvList.removeHeaderView(adveViewPager);
                    }
                    if (AppUtil.isEmpty(topNewEntity.getList()) && AppUtil.isEmpty(topNewEntity.getBanner())) {
                        setLoadLayoutState(1);
                    }
                    showBar(topNewEntity.getCate());
                } else {
                    topLineAdapter.addMore(topNewEntity.getList());
                }
                // Both completion calls run whichever request this was, so the refresh indicator
                // and the load-more footer are both cleared.
                fvList.pullRefreshComplete();
                fvList.loadMoreComplete();
                // Example: currentPage 1 of totalPage 3 moves page to 2 and keeps load-more on; on
                // the last page it is switched off, the third argument being true only if this
                // page returned rows.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false, (!AppUtil.isEmpty(topNewEntity.getList())) ? true : false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
                fvList.pullRefreshComplete();
                fvList.loadMoreError();
                // On a parse failure only page 1 switches the load layout to state 2; later pages
                // keep their rows and show a load-more error.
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
        // A failed page-1 request changes only the load layout; later pages stop the refresh
        // indicator and show a load-more error.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            fvList.pullRefreshComplete();
            fvList.loadMoreError();
        }
    }


    private void showBar(ArrayList<HomeSafeCateEntity> cateList) {

        // An empty list returns before touching anything, so the labels and cateList keep their
        // previous values.
        if (!AppUtil.isEmpty(cateList)) {
            this.cateList = cateList;
        } else {
            return;
        }
        Drawable drawable;
        // Labels are filled only for entries that exist; a single category leaves tvTwo as it was.
        if (cateList.size() >= 1) {
            tvOne.setText(cateList.get(0).getClassName());
            if ("fishInterest".equals(type)) {
                drawable = getResources().getDrawable(R.drawable.interest_news_icon);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvOne.setCompoundDrawables(drawable, null, null, null);
            }
        }
        if (cateList.size() >= 2) {
            tvTwo.setText(cateList.get(1).getClassName());
            if ("fishInterest".equals(type)) {
                drawable = mContext.getResources().getDrawable(R.drawable.interest_foot_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTwo.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
