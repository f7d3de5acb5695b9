/*
 * Paged list of one user's fish records, keyed by the uid given to the constructor. initData,
 * pull-to-refresh and load-more all call httpData, which sends request 5007 with the current page.
 * onSuccess parses the reply into FishReapEntity, fills FishAdapter and advances page, while
 * onFail stops the spinners and marks the error. The page field is the shared state: onPullRefresh
 * resets it to 1 before asking, and only onSuccess moves it forward, so load-more asks for the
 * page after the last one received.
 */
package com.pribero.aidiaoke.ui.usercenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.fishing.FishAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishReapEntity;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

@SuppressLint("ValidFragment")
public class UserCenterFishFragment extends BaseListFragment {

    private String uid;
    private FishAdapter mGetFishAdapter;
    /**
     * Next page to request, counted from 1; a reply that arrives while page is 1 replaces the list
     * instead of appending to it.
     */
    private int page = 1;

    public UserCenterFishFragment(String uid) {
        this.uid = uid;
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_get_fish;
    }

    @Override
    public void initView() {
        super.initView();
        // 设置加载页面
        setLoadLayout();

        mGetFishAdapter = new FishAdapter(mContext, 1);
        mFamiliarRecyclerView.setAdapter(mGetFishAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // 点击刷新
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the load layout to state 3 before re-requesting the first page.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page was already advanced by the previous successful reply, so this asks for the
        // following page.
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset before the request so that onSuccess treats the reply as a fresh first page.
        page = 1;
        httpData();
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int adapterPosition) {
        super.onItemClick(familiarRecyclerView, view, adapterPosition);
        // adapterPosition is used as a direct index into the adapter's data list.
        FishcGroup fishcGroup = (FishcGroup) mGetFishAdapter.getData().get(adapterPosition);
        if (fishcGroup != null) {
            WebViewActivity.startAction(mContext, "", fishcGroup.getUrl());
        }
    }

    @Override
    public void setDivider() {
        if (mFamiliarRecyclerView != null) {
            mFamiliarRecyclerView.setDividerHeight(20);
        }
        mFamiliarRecyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    public void setRefreshListEnabled(boolean enabled) {
        mCvRefreshListRecyclerView.setEnabled(enabled);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both spinners are stopped first, whichever of them started this request.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5007) {
                FishReapEntity fishData = JSONObject.parseObject(data, FishReapEntity.class);
                // The first page's data replaces the adapter contents; later pages are appended.
                if (page == 1) {
                    setLoadLayoutState(0);
                    mGetFishAdapter.addFirst(fishData.getData());
                } else {
                    mGetFishAdapter.addMore(fishData.getData());
                }
                // Example: currentPage 1 of totalPage 3 raises page to 2 and keeps load-more on;
                // at 3 of 3 page stays put and load-more is turned off, with the third argument
                // true only if this last reply held items.
                if (fishData.getPage().getCurrentPage() < fishData.getPage().getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    boolean isEnabled = !AppUtil.isEmpty(fishData.getData());
                    setLoadMoreEnabled(page, false, isEnabled);
                }
                // Runs after state 0 was set above, so an empty result with totalPage 0 overrides
                // it with state 1.
                if (fishData.getPage().getTotalPage() < 1) {
                    setLoadLayoutState(1);
                }
            }
        } catch (Exception e) {
            // A parse failure or missing page info lands here and shows a data-error toast,
            // leaving the list as it was.
            showToast(R.string.data_err);
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A failed first page switches the whole load layout to state 2; a failed later page only
        // marks the load-more footer as errored, keeping the rows already shown.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }

    private void httpData() {
        // Request code 5007 is what onSuccess matches to recognise this reply.
        AdkHttpRequest.userFish(5007, uid, page, mHttpUtil);
    }
}
