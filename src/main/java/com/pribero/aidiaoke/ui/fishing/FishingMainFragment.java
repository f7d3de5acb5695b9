/*
 * Shows the fishing-places screen: a tab strip above a pager of FishingFragment pages, and which
 * pages appear depends on a cached fish type. initView puts the cached location into the address
 * header, reads the type, and then createFragment builds the pages, the adapter and the indicator.
 * onResume re-reads the type and, if it changed, removes the old child fragments and rebuilds
 * them. Tapping the address registers updataLocation for a "mapLocation" notification and opens
 * the address picker. Other taps open the terminal screen, the search screen, or an add-place flow
 * that needs login.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.ViewPagerAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.baidu.AddressCoomponent;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.localservices.BaiduGetAddressActivity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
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

public class FishingMainFragment extends BaseFragment {

    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    /**
     * title and type are parallel arrays set together in createFragment: title[i] labels the tab
     * of the page built with type[i].
     */
    private String[] title;
    /**
     * Pages in tab order. The indicator adapter's count and updataLocation both read this list, so
     * it must stay the same length as title.
     */
    private ArrayList<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private int[] type;
    @Bind(R.id.fish_ads)
    TextView txFishAds;
    private AddFishSpacePopView spacePopView;
    @Bind(R.id.tv_terminal)
    TextView txTerminal;

    /**
     * The fish type the current pages were built for; onResume compares the cached value with it
     * to decide whether to rebuild.
     */
    private int fishType;
    private MyLocation myLocation;

    public FishingMainFragment() {
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_fishing;
    }

    @Override
    public void initView() {
        // The cached location may be absent, and then the header text is left unchanged.
        myLocation = CacheUtil.getMyLocation(mContext);
        if (myLocation != null) {
            txFishAds.setText(myLocation.getCitys() + myLocation.getDistrict() + myLocation.getStreet() + myLocation.getStreetNumber());
        }
        fragments = new ArrayList<>();
        // fragments must exist before createFragment runs, because it clears the list and refills
        // it.
        fishType = CacheUtil.getFishType(mContext);
        createFragment();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a fish type changed elsewhere while this screen was hidden
        // takes effect here. The terminal entry is hidden only for type 2.
        int type = CacheUtil.getFishType(mContext);
        if (type == 2) {
            txTerminal.setVisibility(View.GONE);
        } else {
            txTerminal.setVisibility(View.VISIBLE);
        }
        if (fishType != type) {
            fishType = type;
            LogUtil.d("fishType=======" + fishType);
            // commitNow applies the removal synchronously, so the old fragments are gone from the
            // child manager before createFragment attaches a new adapter with fresh pages.
            viewpager.removeAllViews();
            miIndicator.removeAllViews();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            transaction.commitNow();
            createFragment();
        }
    }

    /**
     * Picks titles and page types from fishType. Type 1 gives three tabs with types 1, 3 and 4,
     * type 2 gives one tab with type 2, and any other value gives four tabs with types 0, 3, 4 and
     * 2. One FishingFragment is made per title, and the offscreen limit equals the page count, so
     * every page is kept. The indicator is hidden when there is a single page, as with type 2.
     */
    private void createFragment() {
        fragments.clear();
        if (fishType == 1) {
            title = new String[]{"全部", "鱼排", "鱼船"};
            type = new int[]{1, 3, 4};
        } else if (fishType == 2) {
            title = new String[]{"淡水"};
            type = new int[]{2};
        } else {
            title = new String[]{"全部", "鱼排", "鱼船", "淡水"};
            type = new int[]{0, 3, 4, 2};
        }
        for (int i = 0; i < title.length; i++) {
            FishingFragment fragmentMy = FishingFragment.newInstance(type[i]);
            fragments.add(fragmentMy);
        }
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
        if (fragments.size() == 1) {
            miIndicator.setVisibility(View.GONE);
        } else {
            miIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new navigator is built on every rebuild, and its adapter reads fragments and title when
     * asked, so both must be set first. Tapping a tab moves the pager, and ViewPagerHelper.bind
     * ties pager scrolling back to the indicator.
     */
    private void initMagicIndicator() {
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count follows fragments while getTitleView indexes title at the same
                // positions, so the two must have equal length.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#547086"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2d99f4"));
                simplePagerTitleView.setTextSize(14.f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title captures its own index, so it jumps to its own page.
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
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(Color.parseColor("#2d99f4"));
                return indicator;
            }
        });

        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @OnClick({R.id.fish_ads, R.id.tv_terminal, R.id.fish_find, R.id.fish_space_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fish_ads:
                // Any earlier "mapLocation" registration is removed before updataLocation is
                // registered by name; updataLocation removes it again once an address arrives.
                getNotificationCenter().removeObserver(this, "mapLocation");
                getNotificationCenter().addObserver(this, "mapLocation", "updataLocation");
                BaiduGetAddressActivity.startAction(mContext, "", "2");
                break;
            case R.id.tv_terminal:
                ActTerminal.startActTerminalAction(getActivity(), 1);
                break;
            case R.id.fish_find:
                SpaceSearchActivity.startAction(mContext, 0, null);
                break;
            case R.id.fish_space_add:
                // Adding a place needs login. Type 2 opens the add-farm web page, while other
                // types show a pop-up anchored to the address header, which is created once and
                // reused.
                if (isLogin()) {
                    if (fishType == 2) {//如果是纯淡水，进入添加链接
                        WebViewActivity.startAction(mContext, "", ApiUrl.ADDFISH_FARM);
                    } else {
                        if (spacePopView == null) {
                            spacePopView = new AddFishSpacePopView(mContext, 0);
                        }
                        spacePopView.show(txFishAds);
                    }
                } else {
                    LoginActivity.startAction(mContext);
                }
                break;
        }
    }

    /**
     * Receives the chosen address, whose text is parsed as JSON into AddressCoomponent, and
     * unregisters itself before parsing. A null obj or a parse failure is caught and only logged,
     * so the header, the pages and the cache stay as they were.
     */
    public void updataLocation(Object obj) {
        try {
            getNotificationCenter().removeObserver(this, "mapLocation");
            AddressCoomponent addressCoomponent = JSONObject.parseObject(obj.toString(), AddressCoomponent.class);
            if (addressCoomponent != null) {
                txFishAds.setText(addressCoomponent.getCity() + addressCoomponent.getDistrict() + addressCoomponent.getStreet() + addressCoomponent.getStreetNumber());
                // The cast holds because createFragment adds only FishingFragment pages; each page
                // gets the new coordinates through updataFragmentData.
                if (!AppUtil.isEmpty(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        FishingFragment fishingFragment = (FishingFragment) fragments.get(i);
                        fishingFragment.updataFragmentData(addressCoomponent.getLat(), addressCoomponent.getLng());
                    }
                }
                // The address, the header's parts and the coordinates (as strings) are cached.
                MyLocation myLocation = new MyLocation();
                myLocation.setAddress(addressCoomponent.getFormatted_address());
                myLocation.setCity(addressCoomponent.getCity());
                // The city is stored in both city and citys; initView builds the header from
                // citys, so a later launch shows the same text.
                myLocation.setCitys(addressCoomponent.getCity());
                myLocation.setDistrict(addressCoomponent.getDistrict());
                myLocation.setStreet(addressCoomponent.getStreet());
                myLocation.setStreetNumber(addressCoomponent.getStreetNumber());
                myLocation.setLat(addressCoomponent.getLat() + "");
                myLocation.setLng(addressCoomponent.getLng() + "");
                CacheUtil.saveLocation(mContext, myLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("地址更新数据解析失败");
        }
    }
}
