/*
 * Lists fishing places from a paged server search, filtered by cached coordinates, a fish type and
 * the search box text. Each text edit, pull refresh or reload resets to page 1 and requests again,
 * while load-more requests the current page. onSuccess advances page after every page that is not
 * the last. Page 1 results go through addFirst and later pages through addMore. When the intent
 * has type 1, tapping an item sends it back as JSON in a "webEvent" notification and closes the
 * screen; otherwise the tap opens the item's URL.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishSpaceData;
import com.pribero.aidiaoke.model.fishing.FishSpaceEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.web.SpaceFishEntity;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public class SpaceSearchActivity extends BaseListActivity<FishSpaceEntity> {
    @Bind(R.id.fish_search)
    ClearEditText etFind;

    private int type;
    private String event;
    private SpaceFishEntity spaceFishEntity;
    private ACache mACache;

    private String lat = "";
    private String lng = "";
    private int page = 1;
    private MyLocation myLocation;
    private String like = "";//搜索关键字

    /**
     * Type 1 selects the send-back mode used by onItemClick and httpData. event is the JSON that
     * SpaceFishEntity is parsed from and may be null, as when FishingMainFragment passes 0 and
     * null.
     */
    public static void startAction(Context context, int Type, String event) {
        Intent intent = new Intent(context, SpaceSearchActivity.class);
        intent.putExtra("type", Type);
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        event = getIntent().getStringExtra("event");
        try {
            // A missing or malformed event leaves spaceFishEntity null, and the empty catch lets
            // the screen still open.
            spaceFishEntity = JSONObject.parseObject(event, SpaceFishEntity.class);//与native交互
        } catch (Exception e) {

        }
        TitleBarView mTitleBarView = new TitleBarView(mBaseActivity);
        mTitleBarView.setTitle("钓场");
        mACache = ACache.get(this);
        setLoadLayout();
        myLocation = CacheUtil.getMyLocation(mContext);
        // Without a cached location, lat and lng stay empty strings and are sent that way.
        if (myLocation != null) {
            lat = myLocation.getLat();
            lng = myLocation.getLng();
        }
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        //重新加载
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                httpData();
            }
        });

        etFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change of the text resets to page 1 and sends a new request straight away.
                like = etFind.getText().toString().trim();
                if (AppUtil.isEmpty(like)) {
                    like = "";
                }
                page = 1;
                httpData();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page is not changed here, because onSuccess already moved it forward after the previous
        // page arrived.
        super.onLoadMore();
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        page = 1;
        httpData();
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_fish_search;
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_fishing;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object item, int position) {
        try {
            FishSpaceEntity spaceEntity = (FishSpaceEntity) item;
            holder.setText(R.id.space_name, spaceEntity.getName());
            holder.setText(R.id.space_nametype, spaceEntity.getSource());
            holder.setText(R.id.space_distance, spaceEntity.getDistance());
            holder.setText(R.id.space_address, spaceEntity.getAddress());
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.sdv_img);
            TextView textView = (TextView) holder.getView(R.id.space_nametype);
            textView.setText(spaceEntity.getSource() + "");
            // color arrives without a leading '#'. A malformed value makes parseColor throw, and
            // the catch then shows a toast.
            if (spaceEntity.getColor() != null) {
                textView.setBackgroundColor(Color.parseColor("#" + spaceEntity.getColor()));
            }
            FrescoImgUtil.loadImage(spaceEntity.getImg(), imageView);
        } catch (Exception e) {
            //Toast提示解析数据错误
            showToast("解析数据出错");
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        try {
            // position indexes the adapter's current data, which is the same list onSuccess fills.
            FishSpaceEntity entity = (FishSpaceEntity) (listDataAdapter.getData()).get(position);
            if (type == 1) {
                //与native交互,返回传值
                getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(3, spaceFishEntity.getCallback(), JSON.toJSONString(entity)));
                finish();
            } else {
                //显示详情信息
                WebViewActivity.startAction(mContext, "", entity.getUrl());
            }
        } catch (Exception e) {
        }
    }

    //网络请求空间数据
    private void httpData() {
        int fishType;
        // In type 1 mode the type comes from the caller's event. Otherwise, or when the event did
        // not parse, it comes from the cached fish type that FishingMainFragment also reads.
        if (type == 1 && spaceFishEntity != null) {
            fishType = spaceFishEntity.getType();
        } else {
            fishType = CacheUtil.getFishType(mContext);
        }
        AdkHttpRequest.fishPlace(1021, page, lat, lng, fishType, like, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        // Both loading indicators are stopped whatever kind of request just finished.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        try {
            FishSpaceData spaceData = JSON.parseObject(result, FishSpaceData.class);
            if (page == 1) {
                setLoadLayoutState(0);
                listDataAdapter.addFirst(spaceData.getData());
            } else {
                listDataAdapter.addMore(spaceData.getData());
            }
            // Example: currentPage 1 of totalPage 3 moves page to 2 and keeps load-more on. On the
            // last page load-more is turned off, and the third argument is true only if that page
            // returned items.
            if (spaceData.getPage().getCurrentPage() < spaceData.getPage().getTotalPage()) {
                page++;
                setLoadMoreEnabled(page, true, true);
            } else {
                setLoadMoreEnabled(page, false, AppUtil.isEmpty(spaceData.getData()) ? false : true);
            }

        } catch (Exception e) {
            //Toast提示解析数据错误
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String e, String msg) {
        super.onFail(requestCode, e, msg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // A failure on page 1 switches to the error layout, whose reload button sets state 3 and
        // retries. A failure on a later page only marks load-more as failed, so the items already
        // loaded stay.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(msg);
    }
}
