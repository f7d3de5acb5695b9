/*
 * Shows a paged list of docks near the user's cached location and returns the tapped dock to
 * whoever opened the screen. Each request goes through httpData, which sends the current page, the
 * cached coordinates and the caller-supplied URL under request code 1022. The page field is shared
 * state: resume and pull refresh reset it to 1, load-more reuses it, and onSuccess advances it
 * only when the response reports more pages. A tap serializes the dock to JSON, sends it with the
 * caller's callback string as a "webEvent" notification, and closes the screen.
 */
package com.pribero.aidiaoke.ui.tides;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.model.fishing.DockEntity;
import com.pribero.aidiaoke.model.fishing.ret.RetDockEntity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.TerminalHeadView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

/**
 * 码头列表
 */

public class WharfListActivity extends BaseListActivity {

    /**
     * Start empty and are refreshed from the cached location before each request; with no cached
     * location, the last known values are sent, or empty strings if none was ever cached.
     */
    private String lat = "";
    private String lng = "";
    //码头接口
    private String wharUrl;
    //回调
    private String callback;
    //额外展示的码头信息
    private TerminalHeadView terminalHeadView;

    /**
     * Page to request next. It is incremented only after a successful response, so a failed
     * request leaves it pointing at the same page for the retry.
     */
    private int page = 1;

    /**
     * The callback string is not used here except to be echoed back in the selection notification.
     */
    public static void startAction(Context context, String wharUrl, String callback) {
        Intent intent = new Intent(context, WharfListActivity.class);
        intent.putExtra("wharUrl", wharUrl);
        intent.putExtra("callback", callback);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        wharUrl = intent.getStringExtra("wharUrl");
        callback = intent.getStringExtra("callback");
        TitleBarView titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("选择码头");
        terminalHeadView = new TerminalHeadView(this);
        setLoadLayout();
        mFamiliarRecyclerView.addHeaderView(terminalHeadView);

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Retry from the load layout re-requests whatever page is current, without resetting it.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                httpData();
            }
        });
    }

    /**
     * Runs on every resume, not just once, so coming back to this screen reloads from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        httpData();
    }

    @Override
    public void onLoadMore() {
        // The page was already advanced in onSuccess, so the same httpData call fetches the next
        // page.
        super.onLoadMore();
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset before the request so that both the request and the later addData call use page 1.
        page = 1;
        httpData();
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        // Any failure here, such as a bad position or a non-DockEntity item, shows a toast and
        // keeps the screen open.
        try {
            DockEntity dockEntity = (DockEntity) listDataAdapter.getData().get(position);
            getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(3, callback, JSON.toJSONString(dockEntity)));
            finish();
        } catch (Exception e) {
            showToast("选择失败");
        }
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        // Binding errors are only printed, so one malformed row does not stop the others from
        // binding.
        try {
            DockEntity dockEntity = (DockEntity) bean;
            holder.setText(R.id.space_name, dockEntity.getName());
            holder.setText(R.id.space_distance, dockEntity.getDistance());
            holder.setText(R.id.space_address, dockEntity.getAddress());
            SimpleDraweeView spaceImg = (SimpleDraweeView) holder.getView(R.id.sdv_img);
            FrescoImgUtil.loadImage(dockEntity.getImg(), spaceImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_fishing_dock;
    }

    private void httpData() {
        MyLocation myLocation = CacheUtil.getMyLocation(mContext);
        if (myLocation != null) {
            lat = myLocation.getLat();
            lng = myLocation.getLng();
        }
        // Request code 1022 is the one onSuccess checks for.
        AdkHttpRequest.getNearbyDock(1022, page, lat, lng, wharUrl, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try {
            if (requestCode == 1022) {
                setLoadLayoutState(0);
                // Both spinners are stopped whichever gesture started the request.
                mCvRefreshListRecyclerView.loadMoreComplete();
                mCvRefreshListRecyclerView.pullRefreshComplete();
                RetDockEntity retDockEntity = JSONObject.parseObject(data, RetDockEntity.class);
                PageEntity pageEntity = retDockEntity.getPage();
                // Uses the page value from before the increment below, so the rows are added under
                // the page they came from.
                listDataAdapter.addData(page, retDockEntity.getData());
                // Example: currentPage 1 of totalPage 3 sets page to 2 and enables load-more; at
                // page 3 of 3 it is disabled, and the last argument is true only if this page
                // returned rows.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    setLoadMoreEnabled(page, false, !AppUtil.isEmpty(retDockEntity.getData()));
                }
                // A total of 0 pages overrides the call above and passes true as the last
                // argument.
                if (pageEntity.getTotalPage() < 1) {
                    setLoadMoreEnabled(page, false, true);
                }
            }
        } catch (Exception e) {
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // Since page only grows on success, page 1 here means a first load or refresh failed and
        // the whole layout shows the error state; later pages keep the rows and mark load-more as
        // failed.
        if (page == 1) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
    }
}
