/*
 * Shows a single, unpaged list of videos for the URL passed in the launch intent, with a banner
 * header, built on the shared list activity base class. initData reads the cached fishing type and
 * sends request 5005, and onPullRefresh sends it again. onSuccess fills the banner and the
 * VideoParentAdapter, while onFail shows the failure state. Load-more is switched off in initData,
 * and nothing in this screen turns it back on.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.VideoParentAdapter;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.model.home.VideoData;
import com.pribero.aidiaoke.model.home.VideoListData;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.AdveViewPager;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.List;

public class ActVideo extends BaseListActivity<String> {

    private VideoParentAdapter mVideoParentAdapter;


    //banner图

    private AdveViewPager adveViewPager;

    /**
     * url地址
     */
    private String url;

    /**
     * Read only in initData, so later refreshes keep sending the type that was cached at that
     * time.
     */
    private int fishingVersion;

    /**
     * 启动Actvity
     *
     * @param context
     * @param url
     * @param title
     */
    public static void startActVideo(Context context, String url, String title) {
        Intent intent = new Intent(context, ActVideo.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        super.initView();
        setLoadLayout();
        url = getIntent().getStringExtra("url");
        TitleBarView titleBarView = new TitleBarView(mBaseActivity);
        // Appending an empty string turns a missing title into the text "null".
        titleBarView.setTitle(getIntent().getStringExtra("title") + "");

        adveViewPager = new AdveViewPager(mContext);
        mVideoParentAdapter = new VideoParentAdapter(mContext);

        // The video adapter is set on the refresh wrapper, while the banner header goes through
        // the base class's addHeaderView.
        mCvRefreshListRecyclerView.setAdapter(mVideoParentAdapter);

        addHeaderView(adveViewPager);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        //加载失败点击屏幕刷新重新加载
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through onPullRefresh, so it runs the base refresh before sending the
                // request again.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public int setItemLayout(int viewType) {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        fishingVersion = CacheUtil.getFishType(mContext);
        // Load-more is disabled before the first request because this screen sends no page number.
        setLoadMoreEnabled(0, false, false);
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        httpData();
    }

    @Override
    public void setDivider() {
        super.setDivider();
        //分割线高
        mFamiliarRecyclerView.setDividerHeight(25);
        //分割线颜色
        mFamiliarRecyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    private void httpData() {
        NewsHttpRequest.videoListHome(5005, url, fishingVersion, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The refresh indicator is stopped for every reply, before the request code or the parse
        // result is checked.
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5005) {
                VideoData videoData = JSONObject.parseObject(data, VideoData.class);
                if (videoData != null) {
                    // State 0 is set first and replaced by state 1 when the banner and the list
                    // are both empty; a null parse result changes nothing.
                    setLoadLayoutState(0);
                    List<VideoListData> listDatas = videoData.getList();
                    if (AppUtil.isEmpty(videoData.getBanner()) && AppUtil.isEmpty(listDatas)){
                        setLoadLayoutState(1);
                    }
                    //设置banner图
                    if (!AppUtil.isEmpty(videoData.getBanner())) {
                        adveViewPager.setAdapter(videoData.getBanner());
                    } else {
                        // Without a banner in the reply, the header view is removed from the list.
                        mFamiliarRecyclerView.removeHeaderView(adveViewPager);
                    }
                    mVideoParentAdapter.addFirst(listDatas);
                }
            }
        } catch (Exception e) {
            showToast("解析数据出错");
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Any failed request stops both indicators and sets the load layout to state 2.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        setLoadLayoutState(2);
        showToast(errMsg);
    }


}
