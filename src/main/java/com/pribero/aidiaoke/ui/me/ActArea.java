/*
 * Lets the user pick a province, then optionally a city and a district, by stacking one instance
 * of this screen per level. Each instance asks the server for the child areas of the area it was
 * given, or for the top level, under request code 2019, and lists them. Tapping an item either
 * opens a deeper instance and caches the item under that level's key, or ends the choice. Ending
 * it builds an AreaObjEntity from the cached ancestors and the tapped item, sends it as JSON under
 * "selectAddressInfo", and pops the stacked screens through ScreenManager. Optional header rows
 * add a located-city choice at level 1 and a "全部" choice deeper down. initView must read the
 * extras before initData branches on level.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.AreaAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.AreaObjEntity;
import com.pribero.aidiaoke.model.me.AreaInfoEntity;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.ScreenManager;
import com.pribero.aidiaoke.view.TitleBarView;

import java.util.Iterator;
import java.util.List;

public class ActArea extends BaseActivity {

    /**
     * Created with the activity, but only registered when initLocationClient runs.
     */
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * Depth of this screen: items tapped at level 1, 2 and 3 are cached under the province, city
     * and district keys.
     */
    private int level = 1;
    /**
     * An item at level n opens level n+1 only if it has children and allLevel > n. For example,
     * with allLevel 2 a level-2 tap always ends the choice.
     */
    private int allLevel = 1;
    /**
     * 1 adds the location header. It is read only when level is 1.
     */
    private int isLocate = 0;
    private UserHttpRequest httpRequest;
    private User userEntity;
    private View mViewTop;
    private TextView mTvLocation;
    private TextView mTvLocationAll;
    private View mViewTopAll;
    private ListView mListVew;
    private AreaAdapter areaAdapter;
    private String title;
    private TitleBarView mTitleBarView;
    private AreaInfoEntity provinceEntity;
    private String id;
    /**
     * Passed unchanged to each deeper screen; 1 adds the "全部" header at levels 2 and 3.
     */
    private int isSeclctAll = 0;//是否选择全部
    private AreaInfoEntity myCityEntity;
    private AreaInfoEntity districtEntity;
    /**
     * Last list parsed from a 2019 response; getCity searches it by name.
     */
    private List<AreaInfoEntity> areaList;
    /**
     * Province from the location fix with "省" removed. getCity compares it against areaname.
     */
    private String provinceStr;
    /**
     * Result of AppUtil.getCity for the located city name; stays null until a fix arrives or if
     * that lookup finds nothing.
     */
    private CityEntity cityEntity;

    /**
     * Opens the top level: no areaEntity is sent, so level falls back to 1.
     */
    public static void startAction(Context context, int allLevel, int isLocate, int isSeclctAll) {
        Intent intent = new Intent(context, ActArea.class);
        Bundle bundle = new Bundle();
        bundle.putInt("allLevel", allLevel);
        bundle.putInt("isLocate", isLocate);
        bundle.putInt("isSeclctAll", isSeclctAll);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Opens a deeper level; the id of areaEntity selects which child areas are fetched.
     */
    public static void startAction(Context context, AreaInfoEntity areaEntity, int allLevel, int level, int isSeclctAll) {
        Intent intent = new Intent(context, ActArea.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("areaEntity", areaEntity);
        bundle.putInt("level", level);
        bundle.putInt("allLevel", allLevel);
        bundle.putInt("isSeclctAll", isSeclctAll);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        userEntity = CacheUtil.getUser(mContext);
        // Registers this screen with ScreenManager, whose popAllActivityExceptOne is called on
        // every final selection.
        ScreenManager.getScreenManager().pushActivity(this);
        mTitleBarView = new TitleBarView(mBaseActivity);
        mListVew = (ListView) findViewById(R.id.lv_area);
        // The "level" extra picks the branch in initData and in the click handler.
        level = getIntent().getIntExtra("level", 1);
        allLevel = getIntent().getIntExtra("allLevel", 1);
        isSeclctAll = getIntent().getIntExtra("isSeclctAll", 0);
    }

    @Override
    protected void initEvents() {
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Header rows added with addHeaderView(View) carry null data, so tapping a header
                // yields null here and the check below skips it.
                AreaInfoEntity cityAreaEntity = (AreaInfoEntity) parent.getItemAtPosition(position);
                if (cityAreaEntity != null) {
                    AreaObjEntity areaObjEntity = null;
                    switch (level) {
                        case 1:
                            if (cityAreaEntity.isHaschildren() && allLevel > 1) {
                                startAction(mContext, cityAreaEntity, allLevel, level + 1, isSeclctAll);
                                // Cached so the deeper screen can rebuild the full path when the
                                // choice ends there.
                                CacheUtil.saveAreaInfoEntity(mContext, cityAreaEntity, "address_info_province");
                            } else {
                                ScreenManager.getScreenManager().popAllActivityExceptOne();
                                // City and district are null, so saveData fills them with empty
                                // strings.
                                areaObjEntity = saveData(cityAreaEntity, null, null);
                                getNotificationCenter().sendNotification("selectAddressInfo", JSON.toJSON(areaObjEntity));
                            }
                            break;
                        case 2:
                            if (cityAreaEntity.isHaschildren() && allLevel > 2) {
                                startAction(mContext, cityAreaEntity, allLevel, level + 1, isSeclctAll);
                                CacheUtil.saveAreaInfoEntity(mContext, cityAreaEntity, "address_info_city");

                            } else {
                                ScreenManager.getScreenManager().popAllActivityExceptOne();
                                // The province comes from the level-1 cache; the tapped item is
                                // the city.
                                provinceEntity = CacheUtil.getAreaInfoEntity(mContext, "address_info_province");
                                areaObjEntity = saveData(provinceEntity, cityAreaEntity, null);
                                getNotificationCenter().sendNotification("selectAddressInfo", JSON.toJSON(areaObjEntity));
                            }


                            break;
                        case 3:
                            if (cityAreaEntity.isHaschildren() && allLevel > 3) {
                                startAction(mContext, cityAreaEntity, allLevel, level + 1, isSeclctAll);
                                CacheUtil.saveAreaInfoEntity(mContext, cityAreaEntity, "address_info_district");

                            } else {
                                ScreenManager.getScreenManager().popAllActivityExceptOne();
                                // At level 3 the tapped item is the district, and both ancestors
                                // come from the cache.
                                provinceEntity = CacheUtil.getAreaInfoEntity(mContext, "address_info_province");
                                myCityEntity = CacheUtil.getAreaInfoEntity(mContext, "address_info_city");
                                areaObjEntity = saveData(provinceEntity, myCityEntity, cityAreaEntity);
                                getNotificationCenter().sendNotification("selectAddressInfo", JSON.toJSON(areaObjEntity));
                            }

                            // Levels above 3 match no case, so taps there do nothing.
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        switch (level) {
            case 1:
                mTitleBarView.setTitle("地区");
                // Read only here, so the location header can appear only on the top level.
                isLocate = getIntent().getIntExtra("isLocate", 0);
                if (isLocate == 1) {
                    mViewTop = getLayoutInflater().inflate(R.layout.include_area_top, null);
                    mTvLocation = (TextView) mViewTop.findViewById(R.id.tv_location);
                    // Disabled until the listener receives a city, so tapping before a fix does
                    // nothing.
                    mTvLocation.setEnabled(false);
                    mListVew.addHeaderView(mViewTop);
                    // Fixes arrive in MyLocationListenner, which fills mTvLocation.
                    initLocationClient();
                    // Handled in onClick under R.id.tv_location.
                    mTvLocation.setOnClickListener(this);
                }

                // An empty suffix requests the top-level list; the response reaches onSuccess with
                // code 2019.
                UserHttpRequest.getArea(2019, ApiUrl.AREA_URL + "", mHttpUtil);
                break;
            case 2:
            case 3:
                if (isSeclctAll == 1) {
                    // Reuses the item layout so the "全部" row looks like a list entry. Its arrow is
                    // hidden because the row does not lead deeper.
                    mViewTopAll = getLayoutInflater().inflate(R.layout.item_area, null);
                    mTvLocationAll = (TextView) mViewTopAll.findViewById(R.id.tv_area);
                    ImageView mIvArr = (ImageView) mViewTopAll.findViewById(R.id.iv_arr);
                    mTvLocationAll.setText("全部");
                    mTvLocationAll.setOnClickListener(this);
                    mIvArr.setVisibility(View.INVISIBLE);
                    mListVew.addHeaderView(mViewTopAll);
                }
                // Despite its name, this holds the parent area at either level 2 or level 3.
                provinceEntity = (AreaInfoEntity) getIntent().getSerializableExtra("areaEntity");
                if (provinceEntity != null) {
                    id = provinceEntity.getId();
                    mTitleBarView.setTitle(provinceEntity.getAreaname());
                }
                // With no areaEntity extra, id stays null and string concatenation appends the
                // text "null" to the URL.
                UserHttpRequest.getArea(2019, ApiUrl.AREA_URL + id, mHttpUtil);
                break;
        }

        // The adapter is attached after any header views are added, which older ListView versions
        // require.
        areaAdapter = new AreaAdapter(mContext, R.layout.item_area);
        mListVew.setAdapter(areaAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_location:
                // Matches the located province against areaList, which holds the top-level areas
                // on this screen. The result is null when no name matches.
                provinceEntity = getCity(provinceStr);
                try {
                    // Both a located province string and a looked-up CityEntity are needed;
                    // otherwise the user sees "定位失败".
                    if (!TextUtils.isEmpty(provinceStr) && cityEntity != null) {
                        AreaObjEntity areaObjEntity = new AreaObjEntity();
                        if (provinceEntity != null) {
                            areaObjEntity.setProvince(provinceEntity.getAreaname());
                            areaObjEntity.setProvinceid(provinceEntity.getId());
                        } else {
                            areaObjEntity.setProvince("");
                            areaObjEntity.setProvinceid("");
                        }
                        // City name and id come from CityEntity's city and code, and the district
                        // is left unset.
                        areaObjEntity.setCity(cityEntity.getCity());
                        areaObjEntity.setCityid(cityEntity.getCode());
                        getNotificationCenter().sendNotification("selectAddressInfo", JSON.toJSON(areaObjEntity));
                        ScreenManager.getScreenManager().popAllActivityExceptOne();
                    } else {
                        showToast("定位失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_area:
                // The "全部" row picks the cached province and, at level 3, the cached city. At
                // level 2 the city is left empty.
                provinceEntity = CacheUtil.getAreaInfoEntity(mContext, "address_info_province");
                // The "全部" row ends the choice at the parent level, so the district is always
                // empty.
                myCityEntity = level == 3 ? CacheUtil.getAreaInfoEntity(mContext, "address_info_city") : null;
                AreaObjEntity areaObjEntity = saveData(provinceEntity, myCityEntity, null);
                getNotificationCenter().sendNotification("selectAddressInfo", JSON.toJSON(areaObjEntity));
                ScreenManager.getScreenManager().popAllActivityExceptOne();
                break;
        }
    }


    @Override
    public void onSuccess(int httpResultCode, String result) {
        // 2019 is the area-list request code used in initData.
        if (httpResultCode == 2019) {
            try {
                // Malformed JSON throws and shows the data_err toast instead.
                areaList = JSON.parseArray(result, AreaInfoEntity.class);
                areaAdapter.addFirst(areaList);
            } catch (Exception e) {
                showToast(R.string.data_err);
            }
        } else if (httpResultCode == 2024) {
            // Copies the located city and the matched province into the cached user. This relies
            // on cityEntity and provinceEntity set by the location flow.
            userEntity.setCity(cityEntity.getCity());
            userEntity.setProvince(provinceEntity.getAreaname());
            JSON.toJSONString(userEntity);
            CacheUtil.saveUser(mContext, userEntity);
            ScreenManager.getScreenManager().popAllActivityExceptOne();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // The server's error message is shown directly.
        showToast(errMsg);
    }

    /**
     * Any null argument becomes an empty name and id. For example, (P, C, null) gives P's and C's
     * names and ids, with district "" and districtid "". The parameters shadow the fields of the
     * same names.
     */
    private AreaObjEntity saveData(AreaInfoEntity provinceEntity, AreaInfoEntity cityEntity, AreaInfoEntity districtEntity) {
        AreaObjEntity areaObjEntity = new AreaObjEntity();
        if (provinceEntity != null) {
            areaObjEntity.setProvince(provinceEntity.getAreaname());
            areaObjEntity.setProvinceid(provinceEntity.getId());
        } else {
            areaObjEntity.setProvince("");
            areaObjEntity.setProvinceid("");
        }
        if (cityEntity != null) {
            areaObjEntity.setCity(cityEntity.getAreaname());
            areaObjEntity.setCityid(cityEntity.getId());
        } else {
            areaObjEntity.setCity("");
            areaObjEntity.setCityid("");
        }
        if (districtEntity != null) {
            areaObjEntity.setDistrict(districtEntity.getAreaname());
            areaObjEntity.setDistrictid(districtEntity.getId());
        } else {
            areaObjEntity.setDistrict("");
            areaObjEntity.setDistrictid("");
        }
        return areaObjEntity;
    }

    /**
     * 初始化定位客户端
     */
    private void initLocationClient() {
        mLocClient = new LocationClient(mBaseActivity);
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Address info is needed because the listener reads getAddress().province.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        // The client keeps running after a good fix and is stopped only on a failed fix or in
        // onDestroy.
        mLocClient.start();
    }

    /**
     * 监听位置改变
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and the header stays disabled.
            if (location == null) {
                return;
            }
            // The presence of a city decides between success and failure.
            if (!TextUtils.isEmpty(location.getCity())) {
                provinceStr = location.getAddress().province;
                if (!TextUtils.isEmpty(provinceStr)) {
                    // replace removes every "省", so "广东省" becomes "广东" for comparison with area
                    // names.
                    provinceStr = provinceStr.replace("省", "");
                }
                String cityStr = location.getCity();
                if (!TextUtils.isEmpty(cityStr)) {
                    cityStr = cityStr.replace("市", "");
                }
                // May be null; a tap then ends in the "定位失败" toast.
                cityEntity = AppUtil.getCity(cityStr);
                // Shown as country, province and city separated by two spaces.
                String city = location.getCountry() + "  " + provinceStr + "  " + cityStr;
                mTvLocation.setText(city);
                mTvLocation.setEnabled(true);
            } else {
                mTvLocation.setText("定位失败");
                // Stopped only on failure; a successful fix leaves the client running.
                mLocClient.stop();
            }

        }


        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Linear search that returns the first area whose name equals cityName exactly. It returns
     * null for an empty list or no match. It is called with the province string.
     */
    private AreaInfoEntity getCity(String cityName) {
        AreaInfoEntity area = null;
        if (!AppUtil.isEmpty(areaList)) {
            for (Iterator iter = areaList.iterator(); iter.hasNext(); ) {
                AreaInfoEntity item = (AreaInfoEntity) iter.next();
                if (item.getAreaname().equals(cityName)) {
                    area = item;
                    break;
                }
            }
        }

        return area;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocClient exists only when the location header was set up at level 1.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }
}
