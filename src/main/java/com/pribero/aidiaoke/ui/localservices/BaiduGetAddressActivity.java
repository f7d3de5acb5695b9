/*
 * Shows a Baidu map in one of two modes chosen by the "h5callback" extra. With "0" it plots a
 * destination parsed from the "webMsg" JSON, shows its name, address and distance from the device,
 * and hands navigation off to an installed map app. Any other value makes it an address picker:
 * whenever the map stops moving, the map centre is reverse-geocoded into an AddressCoomponent
 * shown on screen, and confirming posts that address as JSON through the notification centre
 * before closing. A LocationClient feeds the device position into both modes. initData relies on
 * the views and map that initView sets up through init and initMap.
 */
package com.pribero.aidiaoke.ui.localservices;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.baidu.AddressCoomponent;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.model.web.WebCallBack;
import com.pribero.aidiaoke.ui.tides.ActGetCity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.dialog.ListDialog;
import com.pribero.aidiaoke.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaiduGetAddressActivity extends BaseActivity implements ListDialog.onListDialgItemClickListener {

    /**
     * Request code passed to startActivityForResult for ActGetCity and matched again in
     * onActivityResult.
     */
    private static final int CITY_ENTITY = 500;
    private MapView mMapView;
    private ListDialog mapLocationDialog;
    private BaiduMap mBaiduMap;
    private TextView txAddress;
    private TextView txConfirm;
    private ImageView imgCenterMark;
    private LocationClient mLocClient;
    /**
     * Created with the field so the same instance is registered in initMap and unregistered in
     * onDestroy.
     */
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    /**
     * Latest device fix; null until the first location callback, so the distance can be filled
     * either in initData or later by the listener, whichever sees both points.
     */
    private LatLng myLatLng;
    /**
     * Destination in mode "0"; stays null in picker mode.
     */
    private LatLng enLatLng;
    private String startAddress;
    private String endAddress;
    /**
     * Coordinate sent to reverse geocoding, written both by the map-stop callback and by each
     * location fix; its values, not the geocoder's, become the lat and lng of addressLocation.
     */
    private LatLng centerLatLng;
    /**
     * Labels for the map-app dialog; their order must match the positions handled in onItemClick.
     */
    private List<String> mapStrs = new ArrayList<>();
    private BitmapDescriptor markSelect;
    private TextView txGysName;
    private TextView txGysAddress;
    private TextView txGysDistance;
    private TextView txGysLable;
    private LinearLayout itemGys;
    private ImageView imgLocation;
    private TitleBarView titleBarView;
    private RelativeLayout itemAddress;
    private String callback;
    private String msg;
    private TextView txCity;
    private String cityName;
    private GeoCoder mSearch;
    /**
     * Last successful reverse-geocode result; null until one succeeds, and serialized as-is when
     * the user confirms.
     */
    private AddressCoomponent addressLocation;

    /**
     * callback selects the mode ("0" for navigation, anything else for picking), and msg is only
     * parsed in mode "0".
     */
    public static void startAction(Context context, String msg, String callback) {
        Intent intent = new Intent(context, BaiduGetAddressActivity.class);
        intent.putExtra("webMsg", msg);
        intent.putExtra("h5callback", callback);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activit_local_baidumap;
    }

    @Override
    public void initView() {
        // The geocoder and its listener are set up before initMap starts location, since the first
        // fix already issues a reverse-geocode request.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        mapStrs.add("百度地图");
        mapStrs.add("高德地图");
        Intent intent = getIntent();
        msg = intent.getStringExtra("webMsg");
        callback = intent.getStringExtra("h5callback");
        markSelect = BitmapDescriptorFactory.fromResource(R.drawable.mark_address_location);
        init();
        initMap();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
        // Navigation mode hides the picker widgets and the title's right button and shows the
        // destination panel instead.
        if (callback.equals("0")) {
            try {
                itemGys.setVisibility(View.VISIBLE);
                imgCenterMark.setVisibility(View.GONE);
                titleBarView.getBtnRight().setVisibility(View.GONE);
                imgLocation.setVisibility(View.GONE);
                titleBarView.setTitle("导航");
                // msg must hold lat and lng as numeric strings; any parse or format exception is
                // caught below and only printed, leaving the widgets toggled above as they are.
                AddressCoomponent addressCoomponent = JSON.parseObject(msg, AddressCoomponent.class);
                enLatLng = new LatLng(Double.parseDouble(addressCoomponent.getLat()), Double.parseDouble(addressCoomponent.getLng()));
                txGysAddress.setText("" + addressCoomponent.getFormatted_address());
                endAddress = "" + addressCoomponent.getFormatted_address();
                txGysName.setText("" + addressCoomponent.getArena_name());
                if (myLatLng != null) {
                    // The pattern gives at least one integer digit and exactly two decimals, e.g.
                    // 850 m becomes 850 / 1000 = 0.85, shown as "0.85km".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    txGysDistance.setText(df.format(DistanceUtil.getDistance(myLatLng, enLatLng) / 1000f) + "km");
                }
                MarkerOptions oo = new MarkerOptions().icon(markSelect).position(enLatLng).title("0");
                // Clearing first leaves the destination marker as the only overlay on the map.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(oo);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(enLatLng);
                mBaiduMap.animateMapStatus(u);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Picker mode reuses the title bar's back view as a city selector with a dropdown
            // icon; its clicks reach onClick under topbar_back.
            txCity = titleBarView.getBack();
            Drawable right = getResources().getDrawable(R.drawable.all_map_select_icon);
            // setCompoundDrawables draws nothing without bounds, so the icon's bounds are set to
            // its own minimum size.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            txCity.setCompoundDrawables(null, null, right, null);
            // cityName stays null until a city is picked, so onActivityResult compares against the
            // text "null" and the first pick always geocodes.
            txCity.setText("成都");
            txCity.setOnClickListener(mBaseActivity);
            titleBarView.setRight("取消", mBaseActivity);
            itemAddress.setVisibility(View.VISIBLE);
            titleBarView.setTitle("选择地址");
        }
    }

    private void init() {
        titleBarView = new TitleBarView(mBaseActivity);
        txAddress = (TextView) findViewById(R.id.map_address);
        txConfirm = (TextView) findViewById(R.id.map_confrim);
        imgCenterMark = (ImageView) findViewById(R.id.gys_center_marker);
        itemAddress = (RelativeLayout) findViewById(R.id.map_address_item);
        imgLocation = (ImageView) findViewById(R.id.map_location);//我的位置
        txGysAddress = (TextView) findViewById(R.id.gys_address);
        txGysDistance = (TextView) findViewById(R.id.gys_distance);
        txGysLable = (TextView) findViewById(R.id.gys_gps);
        txGysName = (TextView) findViewById(R.id.gys_name);
        itemGys = (LinearLayout) findViewById(R.id.gys_buttom);
        txGysLable.setOnClickListener(mBaseActivity);
        txConfirm.setOnClickListener(mBaseActivity);
        imgLocation.setOnClickListener(mBaseActivity);
    }

    /**
     * Only the finish event is used: in picker mode each pan or zoom that ends shows the loading
     * dialog and reverse-geocodes the new centre, and the geocoder listener later dismisses the
     * dialog.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            centerLatLng = mapStatus.target;
            if (centerLatLng != null) {
                if (!"0".equals(callback)) {
                    showLoadingDialog();
                    baiduGeoCoder();
                }
            }

        }
    };


    /**
     * 初始化地图
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.club_mapview);
        mBaiduMap = mMapView.getMap();
        // Starts at zoom 13, the same level used when recentring on a chosen city.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        // 定位初始化
        mLocClient = new LocationClient(mBaseActivity);
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Scan span is in milliseconds, so fixes repeat every 100 s while the client runs; the
        // listener stops it after the first fix that carries an address.
        option.setScanSpan(100000);
        // Asks for the address text that the listener both stores as startAddress and uses as its
        // stop condition.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * The result arrives asynchronously in listener.onGetReverseGeoCodeResult, which reads
     * centerLatLng again at that time.
     */
    private void baiduGeoCoder() {
        ReverseGeoCodeOption options = new ReverseGeoCodeOption().location(centerLatLng);
        mSearch.reverseGeoCode(options);
    }

    /**
     * 定位
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when no location was delivered or the map view is missing.
            if (location == null || mMapView == null) {
                return;
            }
            if (location.getAddrStr() != null) {
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            Log.d("", "==add====" + location.getAddrStr());
            Log.d("", "==la====" + location.getLatitude());
            Log.d("", "==lo====" + location.getLongitude());
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Pointing the centre at the device makes the reverse geocode below describe the
            // user's own position.
            centerLatLng = myLatLng;
            startAddress = location.getAddrStr();
            // Picker mode recentres on the device and geocodes it; navigation mode leaves the map
            // on the destination.
            if(!"0".equals(callback)){
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
                mBaiduMap.animateMapStatus(u);
                baiduGeoCoder();
            }else {
                // Covers a fix that arrives after initData, when the distance could not yet be
                // computed there.
                if (enLatLng != null) {
                    if (txGysDistance != null) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        txGysDistance.setText(df.format(DistanceUtil.getDistance(myLatLng, enLatLng) / 1000f) + "km");
                    }
                }
            }

            // Fixes without an address keep the client running at the scan span.
            if (location.getAddrStr() != null) {
                mLocClient.stop();//定位一次后取消定位
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // In navigation mode the back view closes the screen; in picker mode it is the city
            // label and opens the city list.
            case R.id.topbar_back:
                if ("0".equals(callback)) {
                    finish();
                } else {
                    Intent intent = new Intent(mContext, ActGetCity.class);
                    startActivityForResult(intent, CITY_ENTITY);
                }
                break;
            case R.id.topbar_right:
                finish();
                break;
            case R.id.gys_gps:
                // Selection from this dialog is handled by onItemClick through this activity as
                // listener.
                mapLocationDialog = new ListDialog(mBaseActivity, mBaseActivity, mapStrs);
                mapLocationDialog.setonListDialgItemClickListener(this);
                break;
            // Confirm does nothing in mode "0". "2" posts the address JSON under "mapLocation";
            // other values parse callback as WebCallBack JSON and post under "webEvent" with type
            // 3 and its callback name. A parse failure only shows a toast, and the screen closes
            // either way.
            case R.id.map_confrim:
                if (!callback.equals("0")) {
                    if ("1".equals(callback)) {
                        // 发送通知咯
                        try {
                            WebCallBack mWebCallBack = JSON.parseObject(callback, WebCallBack.class);
                            getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(3, mWebCallBack.getCallback(), JSON.toJSONString(addressLocation)));
                        } catch (Exception e) {
                            showToast("H5获取返回事件失败");
                        }
                    } else if ("2".equals(callback)) {
                        //把地址，经纬度转换过去
                        getNotificationCenter().sendNotification("mapLocation", JSON.toJSONString(addressLocation));
                    }else {
                        try {
                            WebCallBack mWebCallBack = JSON.parseObject(callback, WebCallBack.class);
                            getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(3, mWebCallBack.getCallback(), JSON.toJSONString(addressLocation)));
                        } catch (Exception e) {
                            showToast("H5获取返回事件失败");
                        }
                    }
                    finish();
                }
                break;
            case R.id.map_location:
                requestLocation();
                break;
        }
    }

    /**
     * 手动请求定位
     */
    public void requestLocation() {

        // start is called on every request so the client runs again after the listener stopped it.
        if (mLocClient != null) {

            mLocClient.start();
        }

        // requestLocation is only issued if the client reports it is running; otherwise just a log
        // line is written.
        if (mLocClient != null && mLocClient.isStarted()) {
            Log.d("", "正在定位......");
            mLocClient.requestLocation();

        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CITY_ENTITY:
                // Only a RET_CODE result is handled; data is read without a null check.
                if (resultCode == ActGetCity.RET_CODE) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                    showToast("" + cityEntity.getCity());
                    // A pick equal to the current city changes nothing and sends no geocode.
                    if (!cityEntity.getCity().equals("" + cityName)) {
                        cityName = cityEntity.getCity();
                        txCity.setText("" + cityEntity.getCity());
                        if (cityName != null) {
                            // The city name is used as both address and city; the result recentres
                            // the map in onGetGeoCodeResult.
                            mSearch.geocode((new GeoCodeOption()).address(cityName).city(cityName));
                        }
                    }
                }
                break;
        }
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // The dialog is dismissed for forward results too, even though only the map-stop path
            // shows it.
            dismissLoadingDialog();
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                //获取地理编码结果
                String lat = "" + result.getLocation().latitude;
                String lng = "" + result.getLocation().longitude;
                MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 13);
                mBaiduMap.animateMapStatus(mapStatus);
            } else {
                showToast("抱歉，未能找到结果");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            dismissLoadingDialog();
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                //获取反向地理编码结果
                ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                // Each success replaces the previous object, so confirm always sends the most
                // recent address.
                addressLocation = new AddressCoomponent();
                addressLocation.setFormatted_address(reverseGeoCodeResult.getAddress());
                addressLocation.setLat("" + centerLatLng.latitude);
                addressLocation.setLng("" + centerLatLng.longitude);
                addressLocation.setCity(addressComponent.city);
                addressLocation.setProvince(addressComponent.province);
                addressLocation.setDistrict(addressComponent.district);
                addressLocation.setStreet(addressComponent.street);
                addressLocation.setStreetNumber(addressComponent.streetNumber);
                txAddress.setText("" + addressLocation.getFormatted_address());
            } else {
                showToast("抱歉，未能找到结果");
            }

        }
    };

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // The app's package is checked before launch; both helpers get longitude first,
                // then latitude, as strings built from enLatLng.
                if (AppUtil.isInstallByread("com.baidu.BaiduMap")) {
                    AppUtil.toBiduMap(mBaseActivity, enLatLng.longitude + "", enLatLng.latitude + "");
                } else {
                    showToast("请安装该地图软件");
                }
                break;
            case 1:
                // Position 1 is the second label and opens the app with package
                // com.autonavi.minimap when it is installed.
                if (AppUtil.isInstallByread("com.autonavi.minimap")) {
                    AppUtil.toGaodeMap(mBaseActivity, enLatLng.longitude + "", enLatLng.latitude + "");
                } else {
                    showToast("请安装该地图软件");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown releases the map view, the location listener, the marker bitmap, the geocoder
        // and the map overlays, in that order.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mLocClient.unRegisterLocationListener(mLoactionListener);
        markSelect.recycle();
        mSearch.destroy();
        mBaiduMap.clear();
    }

}
