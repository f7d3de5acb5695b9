/*
 * Shows a paged two-column grid of videos for the classType passed to startAction, with a search
 * header above it. page starts at 1 and is sent by every request along with the fish type, which
 * is read from the cache each time. Pull-to-refresh resets page to 1. onSuccess moves page forward
 * only when the reply reports more pages, so the next onLoadMore asks for the next page.
 * onBindData sizes each cell from width, which initView computes once.
 */
package com.pribero.aidiaoke.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.VideoEntity;
import com.pribero.aidiaoke.model.home.VideoMoreData;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import org.json.JSONObject;

/**
 * 推荐视频，更多视频
 */
public class VideoMoreActivity extends BaseListActivity {

    /**
     * The page sent by the next request; onSuccess moves it forward and onPullRefresh sets it back
     * to 1.
     */
    private int page = 1;
    private String classType = "";
    private View headView;
    private int width;

    public static void startAction(Context context, String classType, String title) {
        Intent intent = new Intent(context, VideoMoreActivity.class);
        intent.putExtra("classType", classType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This header is clicked to open search; it is added before the title and sizes are set.
        headView = inflater.inflate(R.layout.include_text_vew_search, null);
        addHeaderView(headView);
        Intent intent = getIntent();
        classType = intent.getStringExtra("classType");
        String title = intent.getStringExtra("title");

        TitleBarView mTitle = new TitleBarView(this);
        mTitle.setTitle(title);

        // Half the screen width after taking off the 4dp total gap between columns. For example,
        // at 1080px and density 3 this is (1080 - 12) / 2 = 534px.
        width = (AppUtil.getWidth(this) - AppUtil.dip2px(this, 4)) / 2;
        setLoadLayout();
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                // Resends the current page without resetting it, so a failed first load or
                // load-more is retried as is.
                httpData();
            }
        });

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActSearch.startActSearch(mContext,"",0);

            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses page as onSuccess left it, which is already the next page to fetch.
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        page = 1;
        httpData();
    }

    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        // Two columns, matching the half-width cell size computed in initView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        return gridLayoutManager;
    }

    @Override
    public void setDivider() {
        super.setDivider();
        mFamiliarRecyclerView.setDividerHeight(0);
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        final VideoEntity item = (VideoEntity) bean;
        try {
            LinearLayout itemView = holder.getView(R.id.vido_view);
            SimpleDraweeView imageView = holder.getView(R.id.video_img);
            TextView txTile = holder.getView(R.id.video_title);
            TextView txData = holder.getView(R.id.video_date);
            TextView txDesc = holder.getView(R.id.video_desc);
            // The play time and description are read only when otherData holds text; otherwise the
            // date and description views are left unchanged.
            if (!AppUtil.isEmpty(item.getOtherData())) {
                try {
                    String otherData = item.getOtherData();
                    JSONObject jsonObject = new JSONObject(otherData);
                    // org.json getString throws if the key is missing, so a missing videoPlayTime
                    // also skips the description; the inner catch only logs it.
                    String videoPlayTime = jsonObject.getString("videoPlayTime");
                    txData.setText("" + videoPlayTime);
                    String description = jsonObject.getString("description");
                    txDesc.setText(description);
                } catch (Exception e) {
                    LogUtil.e("====视频解析otherData 出错了");
                }
            }

            FrescoImgUtil.loadImage(item.getIndeximage(), imageView);
            txTile.setText("" + item.getTitle());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            // The image keeps a 16:9 shape. For example, a width of 534 gives 534 * 9 / 16 = 300
            // after integer division.
            params.height = (width * 9) / 16;
            // Even positions get 2dp on the right and odd positions get 2dp on the left, so the
            // two sides add up to the 4dp gap subtracted in initView.
            if (position % 2 == 0) {
                params.rightMargin = AppUtil.dip2px(mBaseActivity, 2);
                params.leftMargin = AppUtil.dip2px(mBaseActivity, 0);
            } else {
                params.leftMargin = AppUtil.dip2px(mBaseActivity, 2);
                params.rightMargin = AppUtil.dip2px(mBaseActivity, 0);
            }
            imageView.setLayoutParams(params);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a video opens its app URL in the web view with an empty title.
                    WebViewActivity.startAction(mBaseActivity, "", item.getAppUrl());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showToast("解析数据出错");
        }
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_video_child;
    }

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    private void httpData() {
        // 5006 tags this request for onSuccess; the fish type is read fresh from the cache on each
        // call.
        NewsHttpRequest.videoListMore(5006, page, CacheUtil.getFishType(mContext), classType, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both spinners end before parsing, since this reply may answer a refresh or a load-more.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            if (requestCode == 5006) {
                // A body that can't be parsed, or a null result, throws inside this try, and the
                // catch shows a toast.
                VideoMoreData moreData = com.alibaba.fastjson.JSONObject.parseObject(data, VideoMoreData.class);
                // Page 1 hands the list to addFirst and later pages to addMore, so
                // pull-to-refresh, which resets page to 1, goes through addFirst.
                if (page == 1) {
                    setLoadLayoutState(0);
                    listDataAdapter.addFirst(moreData.getList());
                    if (AppUtil.isEmpty(moreData.getList())) {
                        setLoadLayoutState(1);
                    }
                } else {
                    listDataAdapter.addMore(moreData.getList());
                }
                PageEntity pageEntity = moreData.getPage();
                if (pageEntity != null){
                    // For example, with currentPage 1 and totalPage 3, page becomes 2 and
                    // load-more stays on; at page 3 of 3, page stays 3 and load-more turns off.
                    if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                        page ++;
                        setLoadMoreEnabled(page,true,true);
                    } else {
                        // At the last page the third argument is whether that page returned any
                        // items.
                        setLoadMoreEnabled(page,false,!AppUtil.isEmpty(moreData.getList()));
                    }
                    // A total of 0 sets state 1 whatever page was asked for.
                    if (pageEntity.getTotalPage() == 0){
                        setLoadLayoutState(1);
                    }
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
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // On the first page the whole layout shows state 2; on later pages only the load-more
        // footer is marked as failed, and page is not moved forward.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }
}
