/*
 * Home screen fragment that shows a paged news list below a header view, with a location label, a
 * weather strip and a message badge. initData requests news with code 1012, and a pull refresh
 * also requests weather with code 6002. Both replies arrive in onSuccess, which branches on the
 * code. page and maxId hold the paging state that each news reply advances. Picking a city in
 * ActGetCity is geocoded through Baidu and cached as the location, which triggers a new weather
 * request. The weather reply also supplies the port used by the tide shortcut in the header.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.home.TopLineAdapter;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.home.HomeTitleEntity;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.home.TopLineEntity;
import com.pribero.aidiaoke.model.home.TopLineFinshEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.model.tides.WeatherEntity;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.ui.fishing.FishListActivity;
import com.pribero.aidiaoke.ui.home.ActSearch;
import com.pribero.aidiaoke.ui.tides.ActGetCity;
import com.pribero.aidiaoke.ui.tides.ActTides;
import com.pribero.aidiaoke.ui.tides.ActWeather;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.HomeTopView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public class HomeNewFragment extends BaseListFragment {

    /**
     * These fields are filled by the generated ViewBinder and are null after unbind.
     */
    @Bind(R.id.tv_addres)
    TextView tvAddres;
    @Bind(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Bind(R.id.home_weather_date)
    TextView txDate;
    @Bind(R.id.iv_home_weather_icon)
    SimpleDraweeView ivWeatherIcon;
    @Bind(R.id.home_weather_info)
    TextView getTxWeatherInfo;   //天气数据

    private TopLineAdapter topLineAdapter;
    private HomeTopView homeTopView;

    /**
     * Created on the first city lookup and reused for later ones.
     */
    private GeoCoder mSearch;     //百度地图搜索

    /**
     * Holds the city last chosen in ActGetCity; the geocode listener reads it, so it is set before
     * baiduapiGeoCoder runs.
     */
    private String cityName = "";

    /**
     * Next page number to request: a refresh resets it to 1, and onSuccess raises it only while
     * currentPage is below totalPage.
     */
    private int page = 1;
    /**
     * Sent with every news request and replaced from each reply; the first load sends "" and a
     * refresh sends "0".
     */
    private String maxId = "";
    private WeatherEntity weatherEntity;
    /**
     * Stays null until a weather reply arrives, and while null a "tideData" header item does
     * nothing.
     */
    private PortEntity portEntity;
    /**
     * Read again on init and on every resume, so the next news request uses the fish type
     * currently cached.
     */
    private int fishType;  //选择的鱼种，本地


    @Override
    public int setlayoutResID() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initView() {
        super.initView();
        setLoadLayout();
        // The cached city is shown at once, but no weather is requested here; weather comes only
        // from startData and setAddres.
        MyLocation myLocation = CacheUtil.getNewsMyLocation(mContext);
        if (myLocation != null) {
            tvAddres.setText(myLocation.getCity());
        }
        homeTopView = new HomeTopView(mContext);
        mFamiliarRecyclerView.addHeaderView(homeTopView);
        topLineAdapter = new TopLineAdapter(mContext, false);
        mFamiliarRecyclerView.setAdapter(topLineAdapter);    //列表
    }

    @Override
    public void onPullRefresh() {
        // With page back at 1, onSuccess takes the first-page path and reloads the header data as
        // well as the list.
        page = 1;
        maxId = "0";
        getNewsData();
        // Weather is requested alongside news, and the two replies may come back in either order.
        startData();
    }

    @Override
    public void initData() {
        super.initData();
        fishType = CacheUtil.getFishType(mContext);
        // The first request uses the initial page 1 and empty maxId.
        getNewsData();
    }

    @Override
    protected void initEvents() {
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the load layout into state 3 before reloading the same way a pull refresh
                // does.
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
        homeTopView.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any failure here, including a bad cast of the item, is caught and shown as a
                    // toast.
                    HomeTitleEntity homeTitleEntity = (HomeTitleEntity) parent.getItemAtPosition(position);
                    if (homeTitleEntity != null) {
                        tableStartAction(homeTitleEntity);
                    }
                } catch (Exception e) {
                    showToast("获取数据失败");
                }
            }
        });
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View itemView, int position) {
        super.onItemClick(familiarRecyclerView, itemView, position);
        // The position is used directly as an index into the adapter's beans; a null item or empty
        // appUrl opens nothing.
        TopNewEntity newEntity = (TopNewEntity) topLineAdapter.getmBeans().get(position);
        if (newEntity != null && !AppUtil.isEmpty(newEntity.getAppUrl())) {
            WebViewActivity.startAction(mContext, "", newEntity.getAppUrl());
        }
    }


    @Override
    public int setItemLayout(int viewType) {
        return 0;
    }


    @Override
    public void onLoadMore() {
        // page already points at the next page, because the last successful reply advanced it.
        getNewsData();
    }

    @Override
    public void onResume() {
        super.onResume();
        fishType = CacheUtil.getFishType(mContext);
        // When logged out the badge is hidden by passing 0; when logged in it is left as it is.
        if (!isLogin()) {
            setMsgNumVisibility(0);
        }
    }


    private void tableStartAction(HomeTitleEntity homeTitleEntity) {
        // A null layout, or a layout string not matched below, does nothing; "newList" and
        // "defaultList" open the same screen.
        String topLayout = homeTitleEntity.getLayout();
        if (topLayout != null) {
            if ("newList".equals(topLayout)) {
                ActDefaultList.startActDefaultList(mContext, homeTitleEntity.getUrl(), homeTitleEntity.getKey());
            } else if ("baseList".equals(topLayout)) {
                startActivity(mContext, FishListActivity.class);
            } else if ("videoList".equals(topLayout)) {
                //视频
                ActVideo.startActVideo(mContext, homeTitleEntity.getUrl(), homeTitleEntity.getKey());
            } else if ("strategyList".equals(topLayout)) {
                ActHomeFishStrategy.startActHomeFishStrategy(mContext, homeTitleEntity.getUrl(), homeTitleEntity.getKey());
            } else if ("defaultList".equals(topLayout)) {
                ActDefaultList.startActDefaultList(mContext, homeTitleEntity.getUrl(), homeTitleEntity.getKey());
            } else if ("techList".equals(topLayout)) {
                //安全篇
                ActSafety.startActSafety(mContext, homeTitleEntity.getUrl(), homeTitleEntity.getKey());
            } else if (topLayout.equals("web")) {
                //h5
                WebViewActivity.startAction(mContext, "", homeTitleEntity.getUrl());
            } else if (topLayout.equals("tideData") && portEntity != null) {
                ActTides.startActTidesAction(getActivity(), portEntity.getId(), portEntity.getName());
            }
        }
    }

    /**
     * 请求网络数据
     */
    public void startData() {
        // Without a cached location no weather is requested.
        MyLocation myLocation = CacheUtil.getNewsMyLocation(mContext);
        if (myLocation != null) {
            getWeatherData(myLocation.getCity(), myLocation.getLng(), myLocation.getLat());
        }
    }

    /**
     * 请求网络天气数据   6002
     */
    private void getWeatherData(String cityName, String lng, String lat) {
        // The screen width is sent as a string, e.g. 1080 becomes "1080", and the reply comes back
        // under code 6002.
        AdkHttpRequest.getTopLinWeatherData(6002, cityName, lng, lat, AppUtil.getWidth(mContext) + "", mHttpUtil);
    }

    /**
     * Called after a geocode result is cached, so the label and the weather reflect the new city.
     */
    public void setAddres() {
        MyLocation myLocation = CacheUtil.getNewsMyLocation(mContext);
        if (myLocation != null) {
            tvAddres.setText(myLocation.getCity() + "");
            getWeatherData(myLocation.getCity(), myLocation.getLng(), myLocation.getLat());
        }
    }

    /**
     * 请求新闻列表
     */
    private void getNewsData() {
        // The reply comes back under code 1012, with the page number sent as a string.
        NewsHttpRequest.topLineNews(1012, "AppData/News/All?iconType=android", page + "", maxId, fishType, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String content) {
        super.onSuccess(requestCode, content);
        if (1012 == requestCode) {
            try {
                // A malformed reply, or a missing page object, throws into the catch below.
                TopLineEntity topNewEntity = JSON.parseObject(content, TopLineEntity.class);
                PageEntity pageEntity = topNewEntity.getPage();
                // maxId is stored before the list is updated, so the next load more sends the
                // value from this reply.
                maxId = topNewEntity.getMaxId();
                setLoadLayoutState(0);
                mCvRefreshListRecyclerView.loadMoreComplete();
                mCvRefreshListRecyclerView.pullRefreshComplete();
                // The first page goes to addFirst and also refreshes the banner, icon table and
                // live data; later pages only append list items through addMore.
                if (page == 1) {
                    LogUtil.e("topLineAdapter===>", topLineAdapter.toString());
                    topLineAdapter.addFirst(topNewEntity.getList()); //数据
                    //添加热点
                    homeTopView.setBanner(topNewEntity.getBanner());
                    homeTopView.setTableData(topNewEntity.getMapIcon());
                    homeTopView.setLiveData(topNewEntity.getVideoLive());
                } else {
                    topLineAdapter.addMore(topNewEntity.getList()); //数据
                }
                // With currentPage 1 of totalPage 3, page becomes 2 and load more stays on; at 3
                // of 3 it is turned off, and the last argument is true only if this page had
                // items.
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    mCvRefreshListRecyclerView.setLoadMoreEnabled(page, true, true);
                } else {
                    mCvRefreshListRecyclerView.setLoadMoreEnabled(page, false, !AppUtil.isEmpty(topNewEntity.getList()));
                }
            } catch (Exception e) {
                // On a parse error both refresh states are ended and load more is marked failed;
                // only the first page switches the whole layout to state 2.
                e.printStackTrace();
                showToast(R.string.data_err);
                mCvRefreshListRecyclerView.pullRefreshComplete();
                mCvRefreshListRecyclerView.loadMoreError();
                if (page == 1) {
                    setLoadLayoutState(2);
                }
            }
        }
        // 获取天气数据
        else if (6002 == requestCode) {
            try {
                TopLineFinshEntity topLineFinshEntity = JSONObject.parseObject(content, TopLineFinshEntity.class);
                weatherEntity = topLineFinshEntity.getWeather();
                if (weatherEntity != null) {
                    txDate.setText(weatherEntity.getDate() + "");
                    //天气信息
                    FrescoImgUtil.loadImage(weatherEntity.getImg(), ivWeatherIcon);

                    // For example text "Sunny", direction "NE" and scale "3" give "Sunny NE 3级";
                    // each empty wind part is left out.
                    String weatherInfo = weatherEntity.getText() + " ";  //天气
                    // winddirecton 风向 windscale 风力
                    if (!AppUtil.isEmpty(weatherEntity.getWindDirection())) {
                        weatherInfo = weatherInfo + weatherEntity.getWindDirection() + " ";  //风向
                    }
                    if (!AppUtil.isEmpty(weatherEntity.getWindScale())) {
                        weatherInfo = weatherInfo + weatherEntity.getWindScale() + "级";   // 风力
                    }
                    //天气
                    getTxWeatherInfo.setText(weatherInfo);
                }
                // The port is stored even when weather is null, but an exception above skips it
                // and keeps the old value.
                portEntity = topLineFinshEntity.getPort();
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
            }
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Every failed request shows a toast, but only news failures change the list state.
        showToast(errMsg);
        if (1012 == requestCode) {
            if (page == 1) { // 第一页
                setLoadLayoutState(2);
            } else {
                mCvRefreshListRecyclerView.pullRefreshComplete();
                mCvRefreshListRecyclerView.loadMoreError();
            }
        }
    }

    /**
     * These ids match the listeners set in the generated ViewBinder.
     */
    @OnClick({R.id.tv_addres, R.id.fl_msg, R.id.iv_home_search, R.id.home_weather_item})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addres:  //位置设置
                Intent intent = new Intent(mContext, ActGetCity.class);
                // The chosen city comes back through onActivityResult under Constants.RESULT_CODE.
                startActivityForResult(intent, Constants.RESULT_CODE);
                break;
            case R.id.fl_msg:   //消息列表
                // Logged-in users get the message list web page; others are sent to login.
                if (isLogin()) {
                    WebViewActivity.startAction(mContext, "", ApiUrl.MSG_LIST_RERSH);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.iv_home_search: //搜索
                ActSearch.startActSearch(mContext, "", 0);
                break;
            case R.id.home_weather_item: //天气详情
                // Weather detail opens only when a location is cached and weather text has loaded;
                // with no location the tap does nothing.
                MyLocation myLocation = CacheUtil.getNewsMyLocation(mContext);
                if (myLocation != null) {
                    if (weatherEntity != null && !AppUtil.isEmpty(weatherEntity.getText())) {
                        ActWeather.startActTidesAction(getActivity(), 0, "0", myLocation.getCity());
                    } else {
                        showToast("没有城市天气数据");
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ActGetCity.RET_CODE are used; a null intent throws, and the
        // exception is caught and printed.
        if (requestCode == Constants.RESULT_CODE && resultCode == ActGetCity.RET_CODE) {
            try {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                if (cityEntity != null) {
                    tvAddres.setText(cityEntity.getCity());
                    // cityName must be set before geocoding, because the listener writes it to the
                    // label and the cached location.
                    cityName = cityEntity.getCity();
                    baiduapiGeoCoder(cityName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //百度地图 百度API地点搜索

    private void baiduapiGeoCoder(String nameCity) {
        if (mSearch == null)
            mSearch = GeoCoder.newInstance();
        // The listener is set again on each call; the shared GeoCoder keeps the last one set.
        mSearch.setOnGetGeoCodeResultListener(listener);
        // The city name is passed as both the city and the address to look up.
        mSearch.geocode(new GeoCodeOption().city(nameCity).address(nameCity));
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // On a null result or an error code the cached location and weather are left
            // unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，未能找到结果");
                return;
            } else {
                tvAddres.setText(cityName);
                // A new location is built from the result, with coordinates stored as strings and
                // cached; setAddres then reads it back and requests weather for it.
                MyLocation myLocation = new MyLocation();
                myLocation.setAddress(result.getAddress());
                myLocation.setCity(cityName); //城市名
                myLocation.setLat("" + result.getLocation().latitude);
                myLocation.setLng("" + result.getLocation().longitude);
                CacheUtil.saveNewsLocation(mContext, myLocation);
                setAddres();
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Reverse geocode results are ignored in both branches.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

            } else {
            }
        }
    };


    /**
     * 5 shows "5", 120 shows "99", and 0 or less makes the badge INVISIBLE, so it keeps its space
     * in the layout.
     */
    public void setMsgNumVisibility(int num) {
        if (num > 0) {
            tvMsgNum.setVisibility(View.VISIBLE);
            if (num >= 99) {
                tvMsgNum.setText("99");
            } else {
                tvMsgNum.setText(num + "");
            }
        } else {
            tvMsgNum.setVisibility(View.INVISIBLE);
        }
    }

}
