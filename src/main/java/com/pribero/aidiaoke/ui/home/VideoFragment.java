/*
 * Shows the home video list: a banner pager added as a header above a list that one request fills.
 * initView builds the pager and adapter, and initData reads the cached fish type into
 * fishingVersion before sending the first request, because httpData sends that value.
 * Pull-to-refresh, the retry click and onResume all call httpData again; onResume does so only
 * when the cached fish type has changed since the last read. Replies come back through onSuccess
 * or onFail, which clear the refresh spinner and set the load layout state.
 */
package com.pribero.aidiaoke.ui.home;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.VideoParentAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.model.home.VideoData;
import com.pribero.aidiaoke.model.home.VideoListData;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.view.AdveViewPager;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.List;

/**
 * 视频列表详细首页。
 * */
public class VideoFragment extends BaseListFragment<String> {
    /**
     * Reassigned by every newInstance call, so it holds the most recently created fragment.
     */
    private static VideoFragment mVideoFragment;
    private AdveViewPager adveViewPager;
    private VideoParentAdapter mVideoParentAdapter;
    private int fishingVersion;
    private String projectStr;

    public static VideoFragment newInstance(String url, String title, String project) {
        mVideoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("project", project);
        mVideoFragment.setArguments(bundle);
        return mVideoFragment;
    }

    /**
     * Reads the arguments bundle filled by newInstance, so it needs the fragment to have been
     * created there.
     */
    private String getUrl() {
        return getArguments().getString("url");
    }

    private String getProject() {
        return getArguments().getString("project");
    }

    @Override
    public void initView() {
        super.initView();
        // Called before the adapter and header are set up, so the load layout exists before any
        // data arrives.
        setLoadLayout();
        projectStr = getProject();
        adveViewPager = new AdveViewPager(mContext);
        mVideoParentAdapter = new VideoParentAdapter(mContext);
        mCvRefreshListRecyclerView.setAdapter(mVideoParentAdapter);
        addHeaderView(adveViewPager);
    }

    @Override
    public void initData() {
        super.initData();
        // Cached here so onResume can compare later and refresh only when the fish type has
        // changed.
        fishingVersion = CacheUtil.getFishType(mContext);
        // Load-more is turned off because httpData sends no page number and this list is always
        // one request.
        setLoadMoreEnabled(0, false, false);
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the load layout to state 3 before the same request that pull-to-refresh
                // sends.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        httpData();
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    /**
     * The list uses VideoParentAdapter rather than a base item layout, so this returns 0 and
     * onBindData does nothing.
     */
    @Override
    public int setItemLayout(int viewType) {
        return 0;
    }

    @Override
    public void setDivider() {
        super.setDivider();
        mFamiliarRecyclerView.setDividerHeight(25);
        mFamiliarRecyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the fish type changed elsewhere, for example from 1 to 2, the stored value becomes 2
        // and the list is reloaded with it.
        int type = CacheUtil.getFishType(mContext);
        if(fishingVersion != type){
            fishingVersion = type;
            LogUtil.d("fishingVersion======="+fishingVersion);
            onPullRefresh();
        }
    }

    private void httpData() {
        // The request code 5005 tags this request so onSuccess can tell its response apart.
        NewsHttpRequest.videoListHome(5005,getUrl(),fishingVersion,mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Ends the refresh spinner before parsing, so it stops even when parsing throws.
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5005) {
                VideoData videoData = JSONObject.parseObject(data,VideoData.class);
                if (videoData != null) {
                    setLoadLayoutState(0);
                    List<VideoListData> listDatas = videoData.getList();
                    // When both banner and list are empty, state 1 replaces the state 0 set just
                    // above; the steps below still run.
                    if (AppUtil.isEmpty(videoData.getBanner()) && AppUtil.isEmpty(listDatas)) {
                        setLoadLayoutState(1);
                    }
                    if (!AppUtil.isEmpty(videoData.getBanner())) {
                        adveViewPager.setAdapter(videoData.getBanner());
                    }else {
                        // Without banner data the header is removed so no blank pager is shown.
                        mFamiliarRecyclerView.removeHeaderView(adveViewPager);
                    }
                    // The list goes to the adapter even when it is empty or null.
                    mVideoParentAdapter.addFirst(listDatas);
                }
            }
        }catch (Exception e){
            showToast("解析数据出错");
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Both spinners are ended, since either a refresh or the first load can fail here.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        setLoadLayoutState(2);
        showToast(errMsg);
    }
}
