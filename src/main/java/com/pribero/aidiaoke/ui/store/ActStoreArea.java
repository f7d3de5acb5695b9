/*
 * Lets the user pick a province, city and district from a three-level area list, with one activity
 * instance per level, and sends the choice as a "webEvent" notification. Level 1 receives the
 * whole list as a JSON string, adds a header row and starts a Baidu location lookup whose result
 * is matched by name against that list. Levels 2 and 3 receive the parent AreaEntity as a
 * serializable extra and show its cities or districts. A tap at level 1 or 2 caches the chosen
 * entity under "address_province" or "address_city" before opening the next level, and later
 * levels read these keys back, so the cache is the state that links the instances. Finishing at
 * any level builds an AreaObjEntity through saveData, pops the stacked screens through
 * ScreenManager and sends the notification.
 */
package com.pribero.aidiaoke.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.store.StoreAreaAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.AreaObjEntity;
import com.pribero.aidiaoke.model.store.AreaEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.ScreenManager;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.view.TitleBarView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActStoreArea extends BaseActivity {

    private ListView mListVew;
    private StoreAreaAdapter storeAreaAdapter;
    private String provinceStr;
    private AreaEntity areaEntity;
    private List<AreaEntity> mAreaList;
    /**
     * Depth of this screen: 1 for province, 2 for city, 3 for district. It decides both what
     * initView loads and what a row tap does.
     */
    private int level = 1;
    private LocationClient mLocClient;//定位
    private TextView mTvLocation;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    private View mViewTop;
    /**
     * At level 1 these are filled from the located address. At levels 2 and 3 they are read back
     * from the cache just before finishing. The header tap needs all three to be non-null.
     */
    private AreaEntity provinceEntity;
    private AreaEntity cityEntity;
    private AreaEntity districtEntity;

    /**
     * Opens a city or district level for a parent entity. The entity travels as a Serializable
     * extra, so its nested city and area lists travel with it.
     */
    public static void startAction(Context context, AreaEntity areaEntity, int level) {
        Intent intent = new Intent(context, ActStoreArea.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("areaEntity", areaEntity);
        bundle.putInt("level", level);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the top level with the area list as a JSON string, which initView parses only when
     * level is 1.
     */
    public static void startAction(Context context, String areaEntityStr, int level) {
        Intent intent = new Intent(context, ActStoreArea.class);
        Bundle bundle = new Bundle();
        bundle.putString("areaEntityStr", areaEntityStr);
        bundle.putInt("level", level);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        // Pushed onto the ScreenManager stack that popAllActivityExceptOne later pops when a
        // choice is final.
        ScreenManager.getScreenManager().pushActivity(this);
        level = getIntent().getIntExtra("level", 1);
        new TitleBarView(mBaseActivity).setTitle("地区");
        mListVew = (ListView) findViewById(R.id.lv_area);
        switch (level) {
            case 1:
                String areaEntityStr = getIntent().getStringExtra("areaEntityStr");
                try {
                    // The header is inflated and added before setListAdapter calls setAdapter,
                    // because adding a header after the adapter is set throws on older Android
                    // releases.
                    mViewTop = getLayoutInflater().inflate(R.layout.include_area_top, null);
                    mTvLocation = (TextView) mViewTop.findViewById(R.id.tv_location);
                    mListVew.addHeaderView(mViewTop);
                    // The lookup starts here, and its result is matched in getProvinceAndCity
                    // against mAreaList as parsed below.
                    initLocationClient();

                    mTvLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a fully matched location is accepted. On a partial match, for
                            // example province and city found but no district, the address text
                            // stays visible but a tap ends in the failure toast.
                            if (provinceEntity != null && cityEntity != null && districtEntity != null) {
                                CacheUtil.saveAddress(mContext, provinceEntity, "address_province");
                                CacheUtil.saveAddress(mContext, cityEntity, "address_city");
                                CacheUtil.saveAddress(mContext, districtEntity, "address_district");
                                ScreenManager.getScreenManager().popAllActivityExceptOne();
                                AreaObjEntity areaObjEntity = saveData(provinceEntity, cityEntity, districtEntity);
                                getNotificationCenter().sendNotification("webEvent",
                                        NDefineStatus.setNdefineEntity(2, "", JSON.toJSONString(areaObjEntity)));
                            } else {
                                showToast("定位失败");
                            }
                        }
                    });
                    // A malformed JSON string lands in the catch, which shows an error and closes
                    // the screen. The location client already started is stopped in onDestroy.
                    mAreaList = JSON.parseArray(areaEntityStr, AreaEntity.class);
                    setListAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.data_err);
                    finish();
                }
                break;
            case 2:
                areaEntity = (AreaEntity) getIntent().getSerializableExtra("areaEntity");
                // A null parent entity leaves the list without an adapter.
                if (areaEntity != null) {
                    mAreaList = areaEntity.getCity();
                    setListAdapter();
                }
                break;
            case 3:
                areaEntity = (AreaEntity) getIntent().getSerializableExtra("areaEntity");
                if (areaEntity != null) {
                    mAreaList = areaEntity.getArea();
                    setListAdapter();
                }
                break;
        }
    }


    @Override
    protected void initEvents() {
        mListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header row, so positions line up with the data at
                // level 1. A tap on the header row itself yields the null data given by
                // addHeaderView(View), which the check below ignores.
                AreaEntity cityAreaEntity = (AreaEntity) parent.getItemAtPosition(position);
                if (null != cityAreaEntity) {
                    switch (level) {
                        case 1:
                            // A province with cities opens the city level and caches the province
                            // for later levels. A province without cities ends the choice here
                            // with empty city and district fields.
                            if (!AppUtil.isEmpty(cityAreaEntity.getCity())) {
                                ActStoreArea.startAction(mContext, cityAreaEntity, level + 1);
                                CacheUtil.saveAddress(mContext, cityAreaEntity, "address_province");
                            } else {
                                AreaObjEntity areaObjEntity = saveData(cityAreaEntity, null, null);
                                ScreenManager.getScreenManager().popAllActivityExceptOne();
                                getNotificationCenter().sendNotification("webEvent",
                                        NDefineStatus.setNdefineEntity(2, "", JSON.toJSONString(areaObjEntity)));
                            }
                            break;
                        case 2:
                            // The same rule one level down. On finishing, the province is read
                            // back from the cache written at level 1.
                            if (!AppUtil.isEmpty(cityAreaEntity.getArea())) {
                                ActStoreArea.startAction(mContext, cityAreaEntity, level + 1);
                                CacheUtil.saveAddress(mContext, cityAreaEntity, "address_city");
                            } else {
                                provinceEntity = CacheUtil.getAddress(mContext, "address_province");
                                AreaObjEntity areaObjEntity = saveData(provinceEntity, cityAreaEntity, null);
                                ScreenManager.getScreenManager().popAllActivityExceptOne();
                                getNotificationCenter().sendNotification("webEvent",
                                        NDefineStatus.setNdefineEntity(2, "", JSON.toJSONString(areaObjEntity)));
                            }
                            break;
                        case 3:
                            // The district is the last level, so a tap here always finishes.
                            // Province and city come back from the cache written at the two
                            // earlier levels.
                            CacheUtil.saveAddress(mContext, cityAreaEntity, "address_district");
                            provinceEntity = CacheUtil.getAddress(mContext, "address_province");
                            cityEntity = CacheUtil.getAddress(mContext, "address_city");
                            AreaObjEntity areaObjEntity = saveData(provinceEntity, cityEntity, cityAreaEntity);
                            ScreenManager.getScreenManager().popAllActivityExceptOne();
                            getNotificationCenter().sendNotification("webEvent",
                                    NDefineStatus.setNdefineEntity(2, "", JSON.toJSONString(areaObjEntity)));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Flattens up to three area entities into names and ids. A null level becomes empty strings
     * rather than null, so every key still appears in the JSON, since fastjson's toJSONString
     * drops null fields by default.
     */
    private AreaObjEntity saveData(AreaEntity provinceEntity, AreaEntity cityEntity, AreaEntity districtEntity) {
        AreaObjEntity areaObjEntity = new AreaObjEntity();
        if (provinceEntity != null) {
            areaObjEntity.setProvince(provinceEntity.getName());
            areaObjEntity.setProvinceid(provinceEntity.getId());
        } else {
            areaObjEntity.setProvince("");
            areaObjEntity.setProvinceid("");
        }
        if (cityEntity != null) {
            areaObjEntity.setCity(cityEntity.getName());
            areaObjEntity.setCityid(cityEntity.getId());
        } else {
            areaObjEntity.setCity("");
            areaObjEntity.setCityid("");
        }
        if (districtEntity != null) {
            areaObjEntity.setDistrict(districtEntity.getName());
            areaObjEntity.setDistrictid(districtEntity.getId());
        } else {
            areaObjEntity.setDistrict("");
            areaObjEntity.setDistrictid("");
        }
        return areaObjEntity;
    }

    @Override
    public void initData() {

    }


    /**
     * Builds a fresh adapter on each call, so a second call replaces the shown list rather than
     * appending to it.
     */
    private void setListAdapter() {
        storeAreaAdapter = new StoreAreaAdapter(mContext, R.layout.item_area);
        mListVew.setAdapter(storeAreaAdapter);
        storeAreaAdapter.addFirst(mAreaList);
    }

    /**
     *
     * 定位
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Handles a location fix: it shows province, city and district separated by two spaces,
         * resolves them to list entities, and stops the client after the first non-null fix. A
         * null location leaves the client running.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The city name serves as the check that address data came back, which relies on
                // setIsNeedAddress(true).
                if (!TextUtils.isEmpty(location.getCity())) {
                    provinceStr = location.getAddress().province;
                    String cityStr = location.getCity();
                    String districtStr = location.getAddress().district;
                    String city = provinceStr + "  " + cityStr + "  " + districtStr;
                    mTvLocation.setText(city);
                    getProvinceAndCity(provinceStr, cityStr, districtStr);
                    // The failure text replaces the address only when nothing matched, not on a
                    // partial match.
                    if (provinceEntity == null && cityEntity == null && districtEntity == null) {
                        mTvLocation.setText("定位失败");
                    }
                } else {
                    mTvLocation.setText("定位失败");
                }
                if (mLocClient != null) {
                    mLocClient.stop();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Configured for GPS, bd09ll coordinates and a reverse-geocoded address, which the listener
     * needs for the province, city and district names.
     */
    private void initLocationClient() {
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a lookup that may still be running, for example when no fix arrived or when
        // parsing failed and finish was called.
        if (mLocClient != null)
            mLocClient.stop();
        super.onDestroy();
    }

    /**
     * A second loading path: it reads the newarea.json asset off the main thread and fills the
     * list in onPostExecute.
     */
    public class AreaFileAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            String json = null;
            try {
                InputStream is = getAssets().open("newarea.json");
                // The buffer is sized by available() and filled with one read call, then decoded
                // as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                // onPostExecute skips a null result, so the list stays empty.
                return null;
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    mAreaList = JSON.parseArray(result, AreaEntity.class);
                    // At level 1 the header and the location lookup are set up before
                    // setListAdapter, in the same order as initView.
                    if (level == 1) {
                        mListVew.addHeaderView(mViewTop);
                        initLocationClient();
                    }
                    setListAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.data_err);
                }
            }
        }
    }

    /**
     * Resolves names to entities by exact equality, walking the provinces, then the matched
     * province's cities, then that city's districts. The "省" suffix is removed first, so a located
     * "广东省" is compared as "广东". Fields are set only on a match and never cleared here, so a value
     * from an earlier call survives, and if a name matches more than once the last match wins.
     */
    private void getProvinceAndCity(String provinceStr, String cityStr, String districtStr) {
        if (!TextUtils.isEmpty(provinceStr)) {
            provinceStr = provinceStr.replace("省", "");
        }
        for (AreaEntity areaEntities : mAreaList) {
            if (areaEntities.getName().equals(provinceStr)) {
                provinceEntity = new AreaEntity();
                ArrayList<AreaEntity> cityList = areaEntities.getCity();
                provinceEntity = areaEntities;
                for (AreaEntity areaEntity : cityList) {
                    if (areaEntity.getName().equals(cityStr)) {
                        cityEntity = new AreaEntity();
                        ArrayList<AreaEntity> district = areaEntity.getArea();
                        cityEntity = areaEntity;
                        for (AreaEntity areaEntity2 : district) {
                            if (areaEntity2.getName().equals(districtStr)) {
                                districtEntity = new AreaEntity();
                                districtEntity = areaEntity2;
                            }
                        }

                    }
                }
            }
        }
    }
}
