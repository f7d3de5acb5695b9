/*
 * Shows a paged, searchable list of ports fetched with request id 2019, optionally near the cached
 * user location, and hands the chosen port on in one of three ways picked by type. Type 1 opens
 * WharfListActivity and registers for the "webEvent" notification so this screen can be closed by
 * closeAct. Type 2 posts the port as JSON on "webEvent" and finishes. Any other type returns the
 * port through setResult. Search, pull refresh and load more all go through getPortList with the
 * shared page and keyWords state. onSuccess and onFail then update the adapter, the load layout
 * and the paging.
 */
package com.pribero.aidiaoke.ui.tides;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.tides.ret.RetPortList;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;

public class ActPortList extends BaseListActivity<PortEntity> {

    public static int RET_CODE = 10001;
    /**
     * Next page to request; it is reset to 1 by search and refresh and advanced only after a
     * response reports further pages.
     */
    private int page = 1;
    private String callBack;
    private int type;
    /**
     * An empty string means no keyword filter.
     */
    private String keyWords = "";
    /**
     * lat and lng stay empty when isLocation is off or no cached location exists; the located
     * request is still sent with the empty values.
     */
    private String lat = "";
    private String lng = "";
    private boolean isLocation = false;
    @Bind(R.id.fish_search)
    ClearEditText fishSearch;

    public static void startActivityForResultAction(Activity context, int type,boolean isLocation,String callback) {
        Intent intent = new Intent(context, ActPortList.class);
        intent.putExtra("type", type);
        intent.putExtra("callback", callback);
        intent.putExtra("isLocation", isLocation);
        context.startActivityForResult(intent, Constants.RESULT_CODE);
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_port_list;
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_port_list;
    }

    @Override
    public void initView() {
        super.initView();
        new TitleBarView(mBaseActivity).setTitle("港口列表");
        setLoadLayout();
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        callBack = intent.getStringExtra("callback");
        isLocation = intent.getBooleanExtra("isLocation",false);
        // Removing first keeps this activity registered only once for the notification.
        if(type==1){
            getNotificationCenter().removeObserver(this);
            getNotificationCenter().addObserver(this, "webEvent", "closeAct");
        }
        if(isLocation){
            MyLocation myLocation = CacheUtil.getMyLocation(mContext);
            if(myLocation!=null){
                lat = myLocation.getLat();
                lng = myLocation.getLng();
            }
        }
    }
    /**
     * Matches the "closeAct" name registered in initView for type 1, so a matching notification
     * can finish this screen.
     */
    public void closeAct(Object object) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getNotificationCenter().removeObserver(this);
    }

    @Override
    protected void initEvents() {
        fishSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change to the text restarts paging at page 1 and sends a new request; blank
                // input becomes the empty keyword.
                keyWords = fishSearch.getText().toString().trim();
                if(AppUtil.isEmpty(keyWords)){
                    keyWords = "";
                }
                page = 1;
                getPortList();
            }
        });
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        super.onItemClick(parent, view, position);
        // The position indexes the adapter's bean list directly.
        PortEntity portEntity = listDataAdapter.getmBeans().get(position);
        if(portEntity!=null){
            if (type==1){
                // Type 1 leaves this screen open; it closes later through closeAct.
                WharfListActivity.startAction(mContext,portEntity.getUrl(),callBack);
            }else if(type==2){
                // Type 2 sends the port as JSON, tagged with the caller's callback name, to
                // "webEvent" observers.
                getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(3, callBack,JSON.toJSONString(portEntity)));
                finish();
            }else {
                Intent tIntent = new Intent();
                Bundle bundle = new Bundle();
                // Other types return the port under the "city_entity" key with RET_CODE, the same
                // key and code that ActGetCity uses.
                bundle.putSerializable("city_entity", portEntity);
                tIntent.putExtras(bundle);
                setResult(RET_CODE, tIntent);
                finish();
            }
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getPortList();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        page = 1;
        getPortList();
    }

    @Override
    public void initData() {
        getPortList();
    }

    private void getPortList() {
        if (isLocation){
            AdkHttpRequest.getPortList(2019, page, keyWords, lat, lng, mHttpUtil);
        }else {
            AdkHttpRequest.getPortList(2019, page, keyWords, mHttpUtil);
        }
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int layoutPosition) {
        try {
            PortEntity portEntity = (PortEntity) bean;
            holder.setText(R.id.tv_name, portEntity.getName());
            TextView mTv = (TextView) holder.getView(R.id.tv_addres);
            // The collection flag is set to 1 in onSuccess for houseData entries. INVISIBLE keeps
            // the label's space, so rows line up either way.
            if(portEntity.getCollection()==1){
                mTv.setVisibility(View.VISIBLE);
            }else {
                mTv.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(int requestId, String result) {
        super.onSuccess(requestId, result);
        if(2019==requestId){
            try {
                // Both completion calls run whichever gesture started the request.
                mCvRefreshListRecyclerView.loadMoreComplete();
                mCvRefreshListRecyclerView.pullRefreshComplete();
                RetPortList retPortList = JSONObject.parseObject(result,RetPortList.class);
                if(page==1){
                    setLoadLayoutState(0);
                    ArrayList<PortEntity> arrayList = new ArrayList<>();
                    // On the first page, houseData entries come first, each marked with collection
                    // 1, followed by data; addFirst replaces what the list held.
                    if(!AppUtil.isEmpty(retPortList.getHouseData())){
                        for (PortEntity port : retPortList.getHouseData()) {
                            port.setCollection(1);
                            arrayList.add(port);
                        }
                    }
                    if(!AppUtil.isEmpty(retPortList.getData())){
                        arrayList.addAll(retPortList.getData());
                    }
                    listDataAdapter.addFirst(arrayList);
                    // The empty state is shown only when the whole list is empty.
                    if(AppUtil.isEmpty(arrayList)){
                        setLoadLayoutState(1);
                    }
                }else {
                    // Later pages append only getData(); houseData is read on page 1 alone.
                    listDataAdapter.addMore(retPortList.getData());
                }
                // For example, currentPage 1 of totalPage 3 sets page to 2 and enables loading
                // more. At 3 of 3, page stays and loading more is disabled; the last argument is
                // true only when that final page returned data.
                if ((retPortList.getPage().getCurrentPage()) < (retPortList.getPage().getTotalPage())) {
                    page++;
                    setLoadMoreEnabled(page, true, true);
                } else {
                    setLoadMoreEnabled(page, false, AppUtil.isEmpty(retPortList.getData()) ? false : true);
                }
            }catch (Exception e){
                e.printStackTrace();
                showToast(R.string.data_err);
            }
        }
    }

    @Override
    public void onFail(int requestId, String resultCode, String msg) {
        super.onFail(requestId, resultCode, msg);
        showToast(msg);
        // page is not advanced on failure, so the next load more asks for the same page again.
        if(page == 1){
            setLoadLayoutState(2);
        }else {
            mCvRefreshListRecyclerView.pullRefreshComplete();
            mCvRefreshListRecyclerView.loadMoreError();
        }
    }
}
