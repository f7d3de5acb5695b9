/*
 * Shows a paged, pull-to-refresh list of news items for one category, chosen by the id, title and
 * class type passed in the launching Intent. initView reads those extras and sets up the list and
 * adapter, and initEvents wires refresh, load-more, retry and item clicks. initData sends one of
 * three category requests under request code 1012, reused for the first page, refresh and
 * load-more alike. onSuccess and onFail then update the adapter, the paging cursor (page plus
 * maxId) and the load layout state.
 */
package com.pribero.aidiaoke.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.TopLineEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class ActFishStrategy extends BaseActivity implements FamiliarRefreshRecyclerView.OnLoadMoreListener, FamiliarRefreshRecyclerView.OnPullRefreshListener {

    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    private FamiliarRecyclerView fRvList;
    /**
     * Next page to request, from 1; it advances only after a response reports more pages.
     */
    private int page = 1;
    private TopLineAdapter topLineAdapter;
    /**
     * Paging cursor returned by each response and sent back with the next request; refresh resets
     * it to an empty string.
     */
    private String maxId;
    private TitleBarView titleBarView;
    private String name;
    private String classId;
    /**
     * Selects the request in initData: 0, 1 and 2 map to the three category calls, and any other
     * value sends nothing.
     */
    private int type;
    private int fishingVersion;

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    /**
     * The extra keys written here are the ones initView reads back, so both must change together.
     */
    public static void startActFishStrategyAction(Activity mContext, String id, String name, int classType) {
        Intent intent = new Intent(mContext, ActFishStrategy.class);
        intent.putExtra("newsId", id);
        intent.putExtra("newsTitle", name);
        intent.putExtra("class_type", classType);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        setLoadLayout();
        name = getIntent().getStringExtra("newsTitle");
        classId = getIntent().getStringExtra("newsId");
        // Defaults to 0, so a launch without class_type loads the first category.
        type = getIntent().getIntExtra("class_type", 0);
        fRvList = fvList.getFamiliarRecyclerView();
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle(name);
        fvList.setColorSchemeColors(getResources().getColor(R.color.theme_blue), getResources().getColor(R.color.green_tx));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(linearLayoutManager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        topLineAdapter = new TopLineAdapter(mContext, false);
        fvList.setAdapter(topLineAdapter);
        fRvList.setDividerHeight(1);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    protected void initEvents() {
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);
        // The retry action switches the load layout to state 3 and reruns the first-page request
        // through onPullRefresh.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
                // The clicked position indexes the adapter's own bean list, and a null entry opens
                // nothing.
                TopNewEntity topNewEntity = topLineAdapter.getmBeans().get(i);
                if (topNewEntity != null)
                    WebViewActivity.startAction(mContext, "", topNewEntity.getAppUrl());
            }
        });
    }

    @Override
    public void initData() {
        fishingVersion = CacheUtil.getFishType(mContext);
        if (type == 0) {
            // All three calls share request code 1012, which is how onSuccess and onFail recognise
            // this screen's responses.
            NewsHttpRequest.raidersCate(1012, page + "", maxId, fishingVersion, classId, mHttpUtil);
        } else if (type == 1) {
            NewsHttpRequest.safeCate(1012, page + "", maxId, fishingVersion, classId, mHttpUtil);
        } else if (type == 2)
            NewsHttpRequest.fishinterestCate(1012, page + "", maxId, fishingVersion, classId, mHttpUtil);
    }

    @Override
    public void onPullRefresh() {
        // Clearing both page and maxId makes the next response count as page 1, so it goes through
        // addFirst rather than addMore.
        page = 1;
        maxId = "";
        initData();
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the current page and maxId, which onSuccess already advanced after the
        // previous response.
        initData();
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        if (1012 == requestCode) {
            try {
                TopLineEntity topLineEntity = JSON.parseObject(result, TopLineEntity.class);
                PageEntity pageEntity = topLineEntity.getPage();
                maxId = topLineEntity.getMaxId();
                setLoadLayoutState(0);
                // Page 1 also finishes the pull-refresh spinner and switches to load state 1 when
                // the list came back empty; later pages only end the load-more footer.
                if (page == 1) {
                    topLineAdapter.addFirst(topLineEntity.getList());
                    fvList.pullRefreshComplete();
                    if (AppUtil.isEmpty(topLineEntity.getList())) {
                        setLoadLayoutState(1);
                    }
                } else {
                    topLineAdapter.addMore(topLineEntity.getList());
                    fvList.loadMoreComplete();
                }
                // Example: currentPage 1 of totalPage 3 sets page to 2 and keeps load-more on; at
                // 3 of 3 load-more turns off, and its last flag is true only if this response
                // still had items.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else
                    fvList.setLoadMoreEnabled(page, false, !AppUtil.isEmpty(topLineEntity.getList()));
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
                fvList.pullRefreshComplete();
                fvList.loadMoreError();
                if (page == 1)
                    setLoadLayoutState(2);
            }
        }
    }

    @Override
    public void onFail(int requestCode, String error_code, String result) {
        super.onFail(requestCode, error_code, result);
        showToast(result);
        if (1012 == requestCode) {
            fvList.pullRefreshComplete();
            fvList.loadMoreError();
            // Load state 2 is used only when the first page fails, so a failed load-more keeps the
            // items already shown.
            if (page == 1)
                setLoadLayoutState(2);
        }
    }
}
