/*
 * Lists fish-catch posts under a filter header, with paging and a publish button. The first
 * request from initData sends the cached fish type. Every later request (refresh, load-more,
 * retry, filter change) goes through httpData with the parameters from FishScreenTopView.
 * onSuccess stops both list indicators, sends page 1 to addFirst and later pages to addMore, and
 * fills the filter header from the first page-1 reply only. Clicking a post opens its URL in a web
 * view. The publish button opens AddFishSpacePopView anchored to itself.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.FishPopAdapter;
import com.pribero.aidiaoke.adapter.fishing.FishAdapter;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishScreenData;
import com.pribero.aidiaoke.model.fishing.FishScreenEntity;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.AddFishSpacePopView;
import com.pribero.aidiaoke.view.FishScreenTopView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public class FishScreenActivity extends BaseListActivity implements FishPopAdapter.FishScreenListener {

    @Bind(R.id.fish_screen_top)
    LinearLayout itemScreenTop;

    private FishScreenTopView mFishScreenTopView;

    @Bind(R.id.tv_publish_fishing)
    TextView tvPublishFishing;

    private FishAdapter mGetFishAdapter;

    /**
     * Page sent with the next request. It is reset to 1 by refresh and filter changes, and
     * advanced in onSuccess only while the server reports more pages.
     */
    private int page = 1; // 当前页码
    /**
     * Cleared after the first successful page-1 reply, so later refreshes leave the filter choices
     * in the header untouched.
     */
    private boolean isFirst = true;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_finsh_screen;
    }

    @Override
    public void initView() {
        super.initView();

        new TitleBarView(this).setTitle("鱼获");
        setLoadLayout();
        mFishScreenTopView = new FishScreenTopView(this);
        // The filter view goes inside the layout's header container and calls selector on this
        // activity when a choice is made.
        itemScreenTop.addView(mFishScreenTopView);
        mFishScreenTopView.setFishScreenListener(this);

        mGetFishAdapter = new FishAdapter(mContext, 0);
        mFamiliarRecyclerView.setAdapter(mGetFishAdapter);

    }

    @Override
    public void initData() {
        super.initData();

        // The first request uses the cached fish type, not the filter view's params; the filter
        // options only arrive in this request's reply.
        AdkHttpRequest.fishScreenFist(0, page, CacheUtil.getFishType(mBaseActivity), mHttpUtil);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends httpData with the current page unchanged, so after a failed
                // load-more it asks for the same page again.
                setLoadLayoutState(3);
                httpData();
            }
        });

    }

    @OnClick({R.id.tv_publish_fishing})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 发布
            case R.id.tv_publish_fishing:
                AddFishSpacePopView addFishSpacePopView = new AddFishSpacePopView(mContext, 1);
                addFishSpacePopView.show(tvPublishFishing);
                break;

        }
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();

        // Reset before httpData so the reply is handed to addFirst.
        page = 1;
        httpData();
    }

    @Override
    public void setDivider() {
        mFamiliarRecyclerView.setDividerHeight(20);
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_get_fish;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View convertView, int position) {
        super.onItemClick(parent, convertView, position);

        // The click position indexes the adapter data directly; a null item opens nothing.
        FishcGroup fishcGroup = (FishcGroup) mGetFishAdapter.getData().get(position);
        if (fishcGroup != null) {
            WebViewActivity.startAction(mContext, "", fishcGroup.getUrl());
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);

        // Both indicators are stopped before parsing, so they end even if the reply turns out to
        // be malformed.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            FishScreenData fishData = JSONObject.parseObject(data, FishScreenData.class);
            if (page == 1) {

                setLoadLayoutState(0);
                mGetFishAdapter.addFirst(fishData.getFishing().getData());
                // 第一次加载的时候初始化筛选信息
                if (isFirst) {
                    mFishScreenTopView.setData(fishData.getType(), fishData.getFish(), fishData.getOrder());
                    isFirst = false;
                }
            } else {
                mGetFishAdapter.addMore(fishData.getFishing().getData());
            }

            // Example: currentPage 2 of totalPage 5 sets page to 3 and keeps load-more on. At
            // currentPage 5, load-more is disabled, and the last argument reports whether this
            // reply had items.
            if (fishData.getFishing().getPage().getCurrentPage() < fishData.getFishing().getPage().getTotalPage()) {
                page++;
                setLoadMoreEnabled(page, true, true);

            } else {
                setLoadMoreEnabled(page, false, (!AppUtil.isEmpty(fishData.getFishing().getData()) ?
                        true : false));
            }

            // A totalPage of 0 means there are no results, so the empty state (1) replaces the
            // list.
            if (fishData.getFishing().getPage().getTotalPage() < 1) {
                setLoadLayoutState(1);
            }

        } catch (Exception e) {
            // On a bad reply, page 1 shows error state 2 and later pages mark load-more as failed;
            // page is not advanced.
            showToast(R.string.data_err);

            if (page == 1) {
                setLoadLayoutState(2);
            } else {
                mCvRefreshListRecyclerView.loadMoreError();
            }

        }

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();

        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }

        showToast(errMsg);
    }

    public void httpData() {
        // Every request after the first goes through here, combining the current page with the
        // filter view's selected params.
        AdkHttpRequest.fishScreenRefresh(0, page, mFishScreenTopView.getParams(), mHttpUtil);

    }

    @Override
    public void selector(FishScreenEntity item, int stType) {
        // Any filter change restarts from page 1, so the filtered results are handed to addFirst.
        page = 1;
        httpData();
    }

}
