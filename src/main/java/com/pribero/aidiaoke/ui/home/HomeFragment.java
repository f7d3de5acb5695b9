/*
 * Shows the home screen: a row of tabs over a ViewPager, a city label, a message badge, and
 * buttons for search and publishing. initData first draws tabs from the cached tab list, then
 * requests the list from the server with the cached version. onSuccess caches a newer list and
 * builds the tabs itself only when none were cached. setTable turns each recognized tab entry into
 * a child fragment and keeps the title and fragments lists index-aligned for the pager, the
 * indicator and onPageSelected. Picking a city goes through ActGetCity and then a GeoCoder lookup,
 * whose coordinates are cached before setAddres refreshes the top-line tab.
 */
package com.pribero.aidiaoke.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.ViewPagerAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.base.WebViewFragment;
import com.pribero.aidiaoke.model.home.HomeTitleEntity;
import com.pribero.aidiaoke.model.home.HomeTitleMapEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.ui.fishing.FishListFragment;
import com.pribero.aidiaoke.ui.tides.ActGetCity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.view.AddFishSpacePopView;
import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页.
 */

public class HomeFragment extends BaseFragment {
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    // 顶部
    private TopLineFragment topLineFragment;
    private SafetyFragment safetyFragment;
    private FishStrategyFragment fishStrategyFragment;
    private VideoFragment videoFragment;
    private DefaultListFragment defaultListFragment;
    private GetFishFragment getFishFragment;
    /**
     * fragments and title always grow together in setTable, so position n of the pager, of the
     * indicator and of title all describe the same tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<HomeTitleEntity> title = new ArrayList<>();
    @Bind(R.id.tv_addres)
    TextView tvAddres;
    @Bind(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Bind(R.id.fl_msg)
    FrameLayout flMsg;
    /**
     * Holds the tab list read from the cache in initData. When it is null, onSuccess and the
     * failure paths treat the load as a first load with nothing on screen.
     */
    HomeTitleMapEntity homeTitleMapEntity;
    /**
     * Holds the "HomeVersion" string that is sent with each tab request and replaced when the
     * server returns a newer list.
     */
    private ACache mACache;
    @Bind(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @Bind(R.id.tv_publish_fishing)
    TextView tvPublishFishing;

    private SparseArray<String> sparseArray = new SparseArray<>();


    @Override
    public int setlayoutResID() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView() {
        mACache = ACache.get(mContext);
        setLoadLayout();
        // Shows the last cached city straight away; a later pick replaces it through
        // onActivityResult and the geocode callback.
        MyLocation myOldLocation = CacheUtil.getNewsMyLocation(mContext);
        if (myOldLocation != null) {
            tvAddres.setText(myOldLocation.getCity());
        }

    }
    @Override
    protected void initEvents() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is used directly on title, which relies on title matching the
                // adapter's fragment list. Only the two list-style tabs show the publish button;
                // every other layout hides it with GONE.
                String layoutStr = title.get(position).getLayout();
                if ("newList".equals(layoutStr)||"baseList".equals(layoutStr)) {
                    tvPublishFishing.setVisibility(View.VISIBLE);
                }else {
                    tvPublishFishing.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 刷新按钮
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A refresh tap reruns the whole load: cached tabs first, then the server request.
                setLoadLayoutState(3);
                initData();
            }
        });
    }

    /**
     * Re-reads the cached location instead of taking an argument, so callers must save the
     * location first. When a location exists, it updates the label and makes the top-line tab
     * reload, if that tab was built.
     */
    public void setAddres() {
        MyLocation myOldLocation = CacheUtil.getNewsMyLocation(mContext);
        if (myOldLocation != null) {
            tvAddres.setText(myOldLocation.getCity());
            if (topLineFragment != null) {
                topLineFragment.startData();
            }
        }
    }

    @Override
    public void initData() {
        // Cached tabs are drawn before the network reply arrives. A failure here is only logged,
        // and the request below is left to fill the tabs.
        homeTitleMapEntity = CacheUtil.getHomeTitle(mContext);
        if (homeTitleMapEntity != null) {
            try {
                setTable(homeTitleMapEntity.getMaps());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Request code 1111 routes the reply to onSuccess or onFail below. The cached version lets
        // the server report through isUpdate whether the list changed.
        NewsHttpRequest.getHomeTopBar(1111, mACache.getAsString("HomeVersion"), mHttpUtil);


    }

    @Override
    @OnClick({R.id.tv_publish_fishing, R.id.tv_addres, R.id.fl_msg, R.id.iv_home_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_fishing://发钓情
                if (isLogin()) {
                    // fishType comes from the cache. A value of 0 shows a chooser popup anchored
                    // to the button, 1 and 2 open publishing pages, and any other value does
                    // nothing.
                    int fishType = CacheUtil.getFishType(mContext);
                    if (fishType == 0) {//弹出选择弹窗
                        new AddFishSpacePopView(mContext, 1).show(tvPublishFishing);
                    } else if (1 == fishType) {//发海钓
                        WebViewActivity.startAction(mContext, "", ApiUrl.PUBLISH_FISH_SEA);
                    } else if (2 == fishType) {//发河钓
                        WebViewActivity.startAction(mContext, "", ApiUrl.PUBLISH_FISH_RERSH);
                    }
                } else startActivity(mContext, LoginActivity.class);
                break;
            case R.id.tv_addres:
                // 跳转到城市
                Intent intent = new Intent(mContext, ActGetCity.class);
                // onActivityResult handles only a result that carries this request code together
                // with ActGetCity.RET_CODE.
                startActivityForResult(intent, Constants.RESULT_CODE);
                break;
            case R.id.fl_msg:
                // 跳转到消息中心
                if (isLogin()) {
                    WebViewActivity.startAction(mContext, "", ApiUrl.MSG_LIST_RERSH);
                } else startActivity(mContext, LoginActivity.class);
                break;
            case R.id.iv_home_search:
                ActSearch.startActSearch(mContext, "", 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user never sees a count, so the badge is hidden on every resume; for a
        // logged-in user the badge is left as it is.
        if (!isLogin()) {
            setMsgNumVisibility(0);
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        if (1111 == requestCode) {
            try {
                // This local parse result shadows the field. The field keeps the cached list, so
                // the check below can tell whether tabs are already on screen.
                HomeTitleMapEntity homeTitleMapEntity = JSONObject.parseObject(data, HomeTitleMapEntity.class);
                // Nothing is saved unless the server flags an update and sends a non-empty list,
                // so an empty reply never wipes the cached tabs.
                if (homeTitleMapEntity.getIsUpdate() && !AppUtil.isEmpty(homeTitleMapEntity.getMaps())) {
                    // 保存版本号
                    mACache.put("HomeVersion", homeTitleMapEntity.getVersion());
                    CacheUtil.saveHomeTitle(mContext, homeTitleMapEntity);

                    // 首次添加
                    if (null == this.homeTitleMapEntity) {
                        setTable(homeTitleMapEntity.getMaps());
                        // 设置我的位置
                        setAddres();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // A parse error changes the load state only when no cached tabs are showing;
                // otherwise the cached tabs stay.
                if (null == this.homeTitleMapEntity) setLoadLayoutState(2);
            }

        }
    }

    /**
     * Counts of 99 or more show as "99", so 150 shows "99" and 5 shows "5". Zero or a negative
     * count hides the badge with INVISIBLE, which keeps its space in the layout.
     */
    public void setMsgNumVisibility(int msgNum) {
        if (msgNum > 0) {
            tvMsgNum.setVisibility(View.VISIBLE);
            if (msgNum >= 99) {
                tvMsgNum.setText("99");
            } else {
                tvMsgNum.setText(msgNum + "");
            }
        } else {
            tvMsgNum.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Same rule as for a parse failure: the load state changes only when there are no cached
        // tabs, but the server message is shown as a toast either way.
        if (1111 == requestCode) {
            if (null == homeTitleMapEntity) setLoadLayoutState(2);
            showToast(errMsg);
        }
    }

    /**
     * 设置table选项.
     *
     * @param tableList
     */
    private void setTable(ArrayList<HomeTitleEntity> tableList) {
        // 设置成功状态
        setLoadLayoutState(0);

        // Old child fragments are removed and committed with commitNow, so the manager no longer
        // holds them when the new adapter is set below. On the first call the list is empty and
        // this step is skipped.
        if (!AppUtil.isEmpty(fragments)) {
            viewpager.removeAllViews();
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            for (int size = 0; size < fragments.size(); size++) {
                t.remove(fragments.get(size));
            }
            t.commitNow();
        }

        title.clear();
        fragments.clear();
        // Entries whose layout matches none of the branches are skipped and add neither a page nor
        // a title, so the pager can have fewer pages than tableList has entries. Most branches
        // pass the entry's url, layout and project; web passes only the url.
        int size = tableList.size();
        for (int i = 0; i < size; i++) {
            String topLayout = tableList.get(i).getLayout();
            if ("newList".equals(topLayout)) {
                topLineFragment = TopLineFragment.newInstance(tableList.get(i).getUrl(), tableList.get(i).getLayout(), tableList.get(i).getProject());
                fragments.add(topLineFragment);
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);
            } else if ("baseList".equals(topLayout)) {
                // 钓点信息
                getFishFragment = GetFishFragment.newInstance(tableList.get(i).getUrl(), tableList.get(i).getLayout(), tableList.get(i).getProject());
                // For baseList, the page shown is a plain FishListFragment built without the
                // entry's url, layout or project.
                FishListFragment fishListFragment = new FishListFragment();
                fragments.add(fishListFragment);
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);
            } else if ("videoList".equals(topLayout)) {
                // 视频
                videoFragment = VideoFragment.newInstance(tableList.get(i).getUrl(), tableList.get(i).getLayout(), tableList.get(i).getProject());
                fragments.add(videoFragment);
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);
            } else if ("strategyList".equals(topLayout)) {
                // 攻略
                fishStrategyFragment = FishStrategyFragment.newInstance(tableList.get(i).getUrl(), tableList.get(i).getLayout(), tableList.get(i).getProject());
                fragments.add(fishStrategyFragment);
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);
            } else if ("defaultList".equals(topLayout)) {
                defaultListFragment = DefaultListFragment.newInstance(tableList.get(i).getUrl(), tableList.get(i).getLayout(), tableList.get(i).getProject());
                fragments.add(defaultListFragment);
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);
            } else if ("techList".equals(topLayout)) {
                safetyFragment = SafetyFragment.newInstance(tableList.get(i).getUrl(), tableList.get(i).getLayout(), tableList.get(i).getProject());
                fragments.add(safetyFragment);
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);
            } else if ("web".equals(topLayout)) {
                // WebView 页面
                fragments.add(WebViewFragment.newInterest(tableList.get(i).getUrl(), null, null));
                title.add(tableList.get(i));
                sparseArray.append(i, topLayout);

            }
        }
        initTable();
    }

    private void initTable() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // The limit equals the page count, so once a tab is created it stays alive and switching
        // tabs does not rebuild it.
        viewpager.setOffscreenPageLimit(fragments.size());

        /**
         * 顶部Tab导航指示器
         */
        initMagicIndicator();

    }

    private void initMagicIndicator() {
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count and the title views both come from the lists that setTable filled, so
                // the tab row shows one title per page, labelled with the entry's key.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(title.get(index).getKey());
                simplePagerTitleView.setNormalColor(Color.parseColor("#547086"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2d99f4"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below wires the
                        // other direction, from pager to indicator.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                // The underline is 30 dp wide, converted to pixels for the current screen, and
                // uses the same colour as the selected title.
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(Color.parseColor("#2d99f4"));
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Without this bind, the indicator would not follow swipes on the pager.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RESULT_CODE && resultCode == ActGetCity.RET_CODE) {
            try {
                // A null data intent throws here and is only logged. A missing extra yields null,
                // which the check below skips.
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                if (cityEntity != null) {
                    tvAddres.setText(cityEntity.getCity());
                    // The name is kept in a field because the geocode callback runs later and
                    // reads it from there.
                    cityName = cityEntity.getCity();
                    //设置选择城市的坐标
                    baiduapiGeoCoder(cityName);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 地理编码
     */
    private GeoCoder mSearch; //百度地图:地理编码搜索模块GeoCoder所需
    private String cityName = "";//选择定位的城市

    private void baiduapiGeoCoder(String cityNameStr) {
        // One GeoCoder is created on first use and then reused, and the listener is set again on
        // each call. The city name serves as both the city and the address of the query.
        if (mSearch == null) mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.geocode(new GeoCodeOption().city(cityNameStr).address(cityNameStr));
    }

    // 地理编码Listener回调
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        // 地理编码检索结果回调函数
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // On a null result or any error, the label keeps the name set in onActivityResult, but
            // nothing is cached, so the stored location stays as it was.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，未能找到结果");
                return;
            } else {
                // 地理编码:地址转换成坐标点
                tvAddres.setText(cityName);

                MyLocation myLocation = new MyLocation();
                myLocation.setAddress(result.getAddress());
                myLocation.setCity(cityName);
                // Coordinates are stored as strings built from the double values.
                myLocation.setLat((result.getLocation().latitude) + "");
                myLocation.setLng((result.getLocation().longitude) + "");
                CacheUtil.saveNewsLocation(mContext, myLocation);
                // The location is saved before setAddres is called, because setAddres reads it
                // back from the cache and then reloads the top-line tab.
                setAddres();
                return;
            }
        }

        // 反地理编码检索结果回调函数
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Reverse geocode results are not used; this callback only returns.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
        }
    };

    /**
     * 释放地理编码检索
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The GeoCoder exists only after a city has been picked, hence the null check before it is
        // released.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }


}
