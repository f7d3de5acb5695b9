/*
 * Hosts the app's main tab screen: it switches three tab fragments inside one frame, keeps a
 * message dot in sync with server counts and local video downloads, and handles a deep link, a
 * version popup and a city fix. initView builds the fragments and starts the location client;
 * initData reads the launch intent; onResume requests the counts and the popup. Server replies
 * come back through onSuccess and onFail, told apart by the request code passed when each request
 * was sent. Location results arrive in MyLocationListenner, which writes two separate location
 * caches that setMyLocClient and setDefaultLocation fill.
 */
package com.pribero.aidiaoke.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.base.WebViewFragment;
import com.pribero.aidiaoke.model.home.SystemMessageNumEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.update.AppPopVersion;
import com.pribero.aidiaoke.model.update.AppPopVersionBtn;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.net.request.PopupHttpRequest;
import com.pribero.aidiaoke.ui.fishing.FishingMainFragment;
import com.pribero.aidiaoke.ui.me.MeFragment;
import com.pribero.aidiaoke.ui.newhome.HomeNewFragment;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.PhoneMsgUtil;
import com.pribero.aidiaoke.util.WebViewLogin;
import com.pribero.aidiaoke.util.dialog.BaseDialog;
import com.pribero.aidiaoke.view.versonupdate.UpdateVersonDialog;
import com.pribero.aidiaoke.widget.NestRadioGroup;
import com.pribero.aidiaoke.widget.webview.TysWebView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements UpdateVersonDialog.btnClickListener{

    @Bind(R.id.radioGroup)
    NestRadioGroup radioGroup;
    @Bind(R.id.main_tab_me)
    RadioButton mainTabMe;
    @Bind(R.id.my_message_dot)
    TextView myMessageDot;
    @Bind(R.id.main_tab_store)
    TextView mTvTabStore;

    private HomeNewFragment homeFragment;
    private FishingMainFragment fishFragment;
    private MeFragment meFragment;
    private WebViewFragment storeFragment;
    /**
     * Holds the tab fragments in the order home, fishing, me; selectFragment indexes into it with
     * 0, 1 and 2, so the radio switch and this order must stay aligned.
     */
    private List<Fragment> mFragments;
    /**
     * Index of the fragment currently shown; it starts at 0 because initFragment puts the home
     * fragment on screen first.
     */
    private int oldIndex;

    private UpdateVersonDialog updateVersonDialog;
    private DownloadCenter mDownloadCenter;
    private LocationClient mLocClient;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    /**
     * Lets onResume ask for the version popup once per activity instance; it is cleared only after
     * the request is sent without throwing.
     */
    private boolean isForce = true;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        //实例化
        initFragment();
        // isDownloadVideo reads mDownloadCenter, so it has to be assigned before any showMsgDot
        // call from onResume or a server reply.
        mDownloadCenter = DownloadCenter.getInstances(mContext);
        initLocationClient();
        if (isLogin()) {
            WebViewLogin.getInstance(mBaseActivity).login(1, CacheUtil.getUser(mBaseActivity));
        }
    }

    @Override
    protected void initEvents() {
        //主页面tab选择监听
        radioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tab_home:
                        selectFragment(0);
                        break;
                    case R.id.main_tab_fish:
                        selectFragment(1);
                        break;
                    case R.id.main_tab_me:
                        selectFragment(2);
                        if (isLogin()) {
                            // The me tab refreshes the counts each time it is chosen; the reply
                            // reaches onSuccess under code 6004, which updates both the home badge
                            // and the dot.
                            AdkHttpRequest.getSystemMessageNum(6004, mHttpUtil);
                        } else {
                            // When logged out there is nothing to fetch, so the badges are cleared
                            // locally; showMsgDot(null) still shows the dot if a local download
                            // qualifies.
                            if (homeFragment != null)
                                homeFragment.setMsgNumVisibility(0);
                            msgDot(0);
                            showMsgDot(null);
                        }
                        break;
                }
            }
        });
        // The store tab is not one of the managed fragments; tapping it opens a separate web page
        // activity and leaves the current tab as it is.
        mTvTabStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startAction(mContext, "", ApiUrl.MAIN_STORE);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        getScheme();
    }

    /**
     * 接收Scheme
     */
    private void getScheme() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (null != uri) {
            String host = uri.getHost();
            String path = uri.getPath();
            try {
                // Accepts only the scheme "aidiaoke" with host "open_h5"; the path carries the
                // page address, and substring(1) drops its leading slash, so a path of "/page"
                // yields "page".
                if ("aidiaoke".equals(scheme) && "open_h5".equals(host)) {
                    String url = path.substring(1, path.length());
                    // Only the app's own pages open from a link.
                    if (!"#".equals(url) && TysWebView.isAppUrl(url)) {
                        WebViewActivity.startAction(mBaseActivity, "", url);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 绑定布局
     */
    private void initFragment() {
        // 主页面布局
        mFragments = new ArrayList<Fragment>();
        homeFragment = new HomeNewFragment();
        fishFragment = new FishingMainFragment();
        meFragment = new MeFragment();

        mFragments.add(homeFragment);
        mFragments.add(fishFragment);
        mFragments.add(meFragment);
        // 用于切换页面
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the home fragment is added here; the others are added lazily the first time
        // selectFragment reaches them.
        transaction.add(R.id.main_frame, mFragments.get(0)).hide(mFragments.get(0)).show(mFragments.get(0));
        transaction.commit();
    }

    /*主页面 tab总切换方法*/
    private void selectFragment(int index) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added to main_frame on its first visit and only shown afterwards, so
            // each fragment is added once and later switches keep its state instead of recreating
            // it.
            if (!mFragments.get(index).isAdded()) {
                transaction.hide(mFragments.get(oldIndex)).add(R.id.main_frame, mFragments.get(index)).commit();
            } else {
                transaction.hide(mFragments.get(oldIndex)).show(mFragments.get(index)).commit();
            }
            // Recording the index after the commit makes the next switch hide this fragment;
            // choosing the current tab again hides and re-shows the same fragment.
            oldIndex = index;
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts are refreshed on every resume, so the dot reflects messages read on other
        // screens; this mirrors the me-tab branch in initEvents.
        if (isLogin()) {
            AdkHttpRequest.getSystemMessageNum(6004, mHttpUtil);
        } else {
            if (homeFragment != null)
                homeFragment.setMsgNumVisibility(0);
            msgDot(0);
            showMsgDot(null);
        }
        //App版本弹窗
        if (isForce && (updateVersonDialog == null || !updateVersonDialog.isShow())) {
            try {
                PopupHttpRequest.appPopup(1310, PhoneMsgUtil.getPhoneIMEI(mBaseActivity), AppUtil.getVersionCode(mBaseActivity) + "", mHttpUtil);
                isForce = false;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);

        if (6004 == requestCode) {
            // Code 6004 carries the message counts; the system count alone drives the home badge,
            // while showMsgDot adds the reply count for the me-tab dot.
            SystemMessageNumEntity systemMessageNumEntity = JSONObject.parseObject(data, SystemMessageNumEntity.class);
            if (homeFragment != null)
                homeFragment.setMsgNumVisibility(systemMessageNumEntity.getSystemMessageNum());
            showMsgDot(systemMessageNumEntity);
        } else if (1310 == requestCode) {
            AppPopVersion appPopVersion = JSONObject.parseObject(data, AppPopVersion.class);
            // The dialog is built from the parsed popup data and reports button taps back to
            // OnBtnClickListener through this activity.
            updateVersonDialog = new UpdateVersonDialog(mBaseActivity, appPopVersion);
            updateVersonDialog.setBtnClickListener(this);

        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);

        if (1310 == requestCode) {
            LogUtil.e("=errMsg=="+errMsg);
        }
    }

    private void showMsgDot(SystemMessageNumEntity systemMessageNumEntity) {
        if (meFragment != null)
            meFragment.showMsgDot(systemMessageNumEntity);
        boolean isDownloadVideo = isDownloadVideo();
        // The dot total is the system count plus the reply count; for example 0 system and 2
        // replies gives 2, so the dot shows, and a null entity counts as 0.
        int msg = systemMessageNumEntity == null ? 0 : systemMessageNumEntity.getSystemMessageNum() + systemMessageNumEntity.getReplyNum();
        // A pending local download alone is enough to show the dot even when the message total is
        // 0.
        if (msg > 0 || isDownloadVideo) {
            msgDot(1);
        } else {
            msgDot(0);
        }
    }
    /**
     * Any value above 0 shows the dot; 0 or a negative value hides it with INVISIBLE, which keeps
     * its space in the layout.
     */
    public void msgDot(int msgNum) {
        try {
            if (msgNum > 0) {
                myMessageDot.setVisibility(View.VISIBLE);
            } else {
                myMessageDot.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Collects the downloads that should light the dot: an entry in state 3 counts unless its
     * string1 is "play", and any entry in neither state 3 nor 7 counts; for example states 3 with
     * "play" and 7 give false, while a single state 3 entry with a null string1 gives true.
     */
    private boolean isDownloadVideo() {
        List<LeDownloadInfo> mNowDownloadInfos = mDownloadCenter.getDownloadInfoList();
        List<LeDownloadInfo> isLeDownloadInfoList = new ArrayList<LeDownloadInfo>();
        if (mNowDownloadInfos != null && mNowDownloadInfos.size() > 0) {
            for (LeDownloadInfo leDownloadInfo : mNowDownloadInfos) {
                if (leDownloadInfo.getDownloadState() == 3) {
                    if (!"play".equals(leDownloadInfo.getString1())) {
                        isLeDownloadInfoList.add(leDownloadInfo);
                    }
                } else if ((leDownloadInfo.getDownloadState() != 3)
                        && (leDownloadInfo.getDownloadState() != 7)) {// 正在下载
                    isLeDownloadInfoList.add(leDownloadInfo);
                }
            }
        }
        if (!AppUtil.isEmpty(isLeDownloadInfoList))
            return true;
        return false;
    }

    private long eventStart;
    /**
     * Needs two back presses within 2000 ms to quit; because eventStart starts at 0 the first
     * press always shows the hint, and presses at t and t+1500 exit while a press at t+2500 only
     * restarts the window.
     */
    private void exitBy2Click() {
        long now = System.currentTimeMillis();
        if (now - eventStart > 2000) {
            eventStart = now;
            showToast("再按一次退出程序");
        } else {
            finish();
            // Besides finishing the activity, the whole process is ended here.
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
            break;
        }
        return false;
    }


    ///////////////////定位

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no location or no city name, a default location is saved only if none is cached
            // yet, and the home fragment redraws from whatever is now cached.
            if (location == null || AppUtil.isEmpty(location.getCity())) {
                setDefaultLocation();
                if (homeFragment != null)
                    homeFragment.setAddres();
            } else {
                // Type 0 always stores the fresh fix in the plain location cache; whether the home
                // screen's own location follows depends on the comparison below.
                setMyLocClient(location, 0);
                MyLocation myOldLocation = CacheUtil.getNewsMyLocation(mBaseActivity);
                String cityStr = location.getCity();
                if (!AppUtil.isEmpty(cityStr)) {
                    // The "市" suffix is stripped so a fix for "深圳市" compares equal to a cached
                    // city stored as "深圳".
                    cityStr = cityStr.replace("市", "");
                }
                if (myOldLocation != null) {
                    // An empty cached city or the same city keeps the current choice; a different
                    // city asks the user, and only "是" writes the new fix into the news cache.
                    if (AppUtil.isEmpty(myOldLocation.getCity()) || myOldLocation.getCity().equals(cityStr)) {
                        if (homeFragment != null)
                            homeFragment.setAddres();
                    } else {
                        BaseDialog.getDialog(mContext, "您当前定位是" + location.getCity() + "，是否切换到" + location.getCity() + "？", "否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (homeFragment != null)
                                            homeFragment.setAddres();
                                    }
                                }, "是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setMyLocClient(location, 1);
                                    }
                                }).setDialogCancelable(false)
                                .show();

                    }
                } else setMyLocClient(location, 1);
                // 关闭定位
                mLocClient.stop();
            }
            if (location == null)
                return;
            LogUtil.d("==add====" + location.getAddrStr() + " city" + location.getCity());
            LogUtil.d("==la====" + location.getLatitude());
            LogUtil.d("==lo====" + location.getLongitude());
            LogUtil.d("==addstr====" + location.getAddrStr());
            LogUtil.d("==address====" + location.getAddress());
        }
    }

    private void initLocationClient() {
        // The listener is registered before start so the first fix is not missed; onDestroy
        // unregisters the same instance.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(mLoactionListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Address data is requested so that getCity, getStreet and the other address getters are
        // filled in the fixes handed to the listener.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void OnBtnClickListener(AppPopVersionBtn appPopVersionBtn, int acId) {
        // Sends the tapped button's acId with the device IMEI under request code 1313; onSuccess
        // and onFail have no branch for that code.
        PopupHttpRequest.addAppPopup(1313, PhoneMsgUtil.getPhoneIMEI(mBaseActivity), acId + "", mHttpUtil);
    }

    /**
     * 未获取到城市且无缓存定位时，默认深圳
     */
    private void setDefaultLocation() {
        // Writes the default only when the plain location cache is empty, and then fills both
        // caches so later fixes have a news location to compare against.
        if (CacheUtil.getMyLocation(mContext) == null) {
            MyLocation myLocation = new MyLocation();
            myLocation.setAddress("深圳");
            myLocation.setCity("深圳");
            myLocation.setCitys("深圳市");
            myLocation.setStreet("");
            myLocation.setStreetNumber("");
            myLocation.setDistrict("");
            myLocation.setLat("22.531195");

            myLocation.setLng("114.060585");
            CacheUtil.saveLocation(mBaseActivity, myLocation);
            CacheUtil.saveNewsLocation(mBaseActivity, myLocation);
        }
    }

    /**
     * Type 1 saves into the news cache and redraws the home fragment's address; any other type
     * saves only into the plain cache with no redraw.
     */
    private void setMyLocClient(BDLocation location, int type) {
        MyLocation myLocation = new MyLocation();
        myLocation.setAddress(location.getAddrStr());
        String cityStr = location.getCity();
        if (!AppUtil.isEmpty(cityStr)) {
            cityStr = cityStr.replace("市", "");
        }
        myLocation.setCity(cityStr);
        // The city is kept both with the suffix stripped and in full, so callers can match on the
        // short name and still display the full one.
        myLocation.setCitys(location.getCity());
        myLocation.setLat(location.getLatitude() + "");
        myLocation.setLng(location.getLongitude() + "");
        myLocation.setDistrict(location.getDistrict() + "");
        myLocation.setStreetNumber(location.getStreetNumber());
        myLocation.setStreet(location.getStreet());
        if (type == 1) {
            CacheUtil.saveNewsLocation(mBaseActivity, myLocation);
            if (homeFragment != null)
                homeFragment.setAddres();
        } else CacheUtil.saveLocation(mBaseActivity, myLocation);
    }

    /**
     * 退出
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.unRegisterLocationListener(mLoactionListener);

    }
}
