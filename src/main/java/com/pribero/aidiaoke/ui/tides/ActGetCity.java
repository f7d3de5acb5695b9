/*
 * Lets the user pick a city and returns it to the calling activity as a CityEntity under
 * "city_entity" with result code RET_CODE. City data comes from the application-wide GetCityEntity
 * when one is cached, otherwise from the city.json asset parsed on a background task. Both paths
 * end in processingData, which tags each city with a pinyin initial and sorts the list, and only
 * then creates the list and hot-city adapters. A location client started in initData fills the "my
 * city" header entry on its own schedule. The side bar and search box act only once the list
 * adapter exists.
 */
package com.pribero.aidiaoke.ui.tides;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.tide.HotCityAdapter;
import com.pribero.aidiaoke.adapter.tide.SortAdapter;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.model.tides.GetCityEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.NoScrollGridView;
import com.pribero.aidiaoke.widget.SideBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ActGetCity extends BaseActivity {

    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private EditText mEtSh;
    private View mViewTop;
    private TextView mTvMyCity;
    /**
     * City matched from the last location fix through AppUtil.getCity; it stays null until a fix
     * matches, and tapping the my-city entry does nothing while it is null.
     */
    private CityEntity cityEntity;
    private GetCityEntity myCityEntity;
    /**
     * Unsorted source list taken from GetCityEntity; processingData copies it into mListItems.
     */
    List<CityEntity> mCityList;
    List<CityEntity> hotCityList;
    private LocationClient mLocClient;
    private NoScrollGridView mGvHotCity;
    /**
     * Sorted list handed to SortAdapter; filterData with empty text passes this same list back to
     * the adapter.
     */
    ArrayList<CityEntity> mListItems;

    private int getCityType = 0;//为1时热门城市带“全国”
    /**
     * Result code used by every selection path; callers must compare against this value, not
     * RESULT_OK.
     */
    public static int RET_CODE = 10001;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();

    /**
     * The request code is Constants.RESULT_CODE, which is separate from the result code RET_CODE
     * sent back on selection.
     */
    public static void startActivityForResultAction(Activity context, int getCityType) {
        Intent intent = new Intent(context, ActGetCity.class);
        intent.putExtra("get_city_type",getCityType);
        context.startActivityForResult(intent, Constants.RESULT_CODE);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_get_city;
    }

    @Override
    public void initView() {
        // Defaults to 0, and any value other than 1 strips a leading nationwide entry from cached
        // hot cities in initData.
        getCityType = getIntent().getIntExtra("get_city_type",0);
        new TitleBarView(mBaseActivity).setTitle("选择城市");
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // 热门城市
        mViewTop = getLayoutInflater().inflate(R.layout.include_hot_city, null);
        mGvHotCity = (NoScrollGridView) mViewTop.findViewById(R.id.gv_hot_city);
        mTvMyCity = (TextView) mViewTop.findViewById(R.id.tv_my_city);
        // Added before any adapter is set, so the hot-city header always sits at list position 0.
        sortListView.addHeaderView(mViewTop);
        mEtSh = (EditText) findViewById(R.id.et_sh);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s,int position) {
                //该字母首次出现的位置
                if (adapter == null) {
                    return;
                }
                // Looks up the first list position for the touched letter; -1 means no city has
                // that initial, so the list is left where it is.
                int position1 = adapter.getPositionForSection(s.charAt(0));
                if (position1 != -1) {
                    sortListView.setSelection(position1);
                }

            }
        });
        //根据输入框输入值的改变来过滤搜索
        mEtSh.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initEvents() {
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // addHeaderView(View) registers the header with null data, so a tap on the header
                // row yields null here and is ignored.
                CityEntity cityEntity = (CityEntity) parent.getItemAtPosition(position);
                if(cityEntity!=null){
                    Intent tIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("city_entity", cityEntity);
                    tIntent.putExtras(bundle);
                    setResult(RET_CODE, tIntent);
                    finish();
                }
            }
        });
        mGvHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CityEntity localCityModel = (CityEntity) parent.getItemAtPosition(position);
                if(localCityModel!=null){
                    Intent tIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("city_entity", localCityModel);
                    tIntent.putExtras(bundle);
                    setResult(RET_CODE, tIntent);
                    finish();
                }
            }
        });
        mTvMyCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a location fix has been matched to a city, and also after a
                // failed match.
                if(cityEntity!=null){
                    Intent tIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("city_entity", cityEntity);
                    tIntent.putExtras(bundle);
                    setResult(RET_CODE, tIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        mListItems = new ArrayList<>();
        mCityList = new ArrayList<>();
        // Cached parsed city data held by the application; it is null when nothing has been stored
        // there, which sends loading to the asset task.
        myCityEntity = AdkApplication.getInstance().getAllcityEntity();
        // Location is requested in parallel with data loading; the two do not wait for each other.
        initLocationClient();
        if(myCityEntity==null){
            new CityFileAsyncTask().execute();
        }else {
            mCityList = myCityEntity.getAllCity();
            hotCityList = myCityEntity.getHotCity();
            if(getCityType==1&&!AppUtil.isEmpty(hotCityList)){
               addNationwideFirst();
            }else {
                // When the caller did not ask for type 1, a nationwide entry with code "1" at the
                // head is removed so the grid omits it. Only the first position is checked.
                if(!AppUtil.isEmpty(hotCityList)&&"1".equals(hotCityList.get(0).getCode())){
                    try {
                        hotCityList.remove(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            processingData();
        }
    }

    /** Puts the "全国" entry (code "1") at the head of hotCityList unless it is already there. */
    private void addNationwideFirst() {
        // hotCityList.get(0) needs a non-empty list; both callers check AppUtil.isEmpty first.
        if(!"1".equals(hotCityList.get(0).getCode())){
            CityEntity cityEntity = new CityEntity();
            cityEntity.setCity("全国");
            cityEntity.setCode("1");
            hotCityList.add(0,cityEntity);
        }
    }

    /**
     * Rebuilds mListItems from mCityList; when mCityList is empty no adapter is set, so the side
     * bar and search box do nothing before data has loaded.
     */
    private void processingData() {
        mListItems.clear();
        if(!AppUtil.isEmpty(mCityList)){
            //根据a-z进行排序源数据
            filledData();
            // Orders by sortLetters only. Collections.sort is stable, so cities sharing an initial
            // keep their order from mCityList.
            Collections.sort(mListItems, new SortIgnoreCase());
            if(mListItems.size() > 0){
                setListAdapter();
            }
        }
    }

    private void setListAdapter() {
        adapter = new SortAdapter(this, mListItems);
        sortListView.setAdapter(adapter);
        // The hot-city grid gets its adapter only here, so it stays empty whenever the city list
        // is empty.
        HotCityAdapter hotCityAdapter = new HotCityAdapter(mContext, R.layout.item_hot_city);
        mGvHotCity.setAdapter(hotCityAdapter);
        hotCityAdapter.addFirst(hotCityList);
    }

    /**
     * 为ListView填充数据
     */
    private void filledData(){
        for (CityEntity current_item : mCityList) {
            // 获取拼音的首字母大写
            String current_section = current_item.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
            String prev_section = "";// 上一个数据的首字母
            // 首次进入循环时，上一个为 空
            if(!prev_section.equals(current_section)){
                // 如果是没有被收录的，都以#号开头
                if (current_section.matches("[A-Z]")) {
                    current_section = current_section.toUpperCase();
                }else{
                    current_section = "#";
                }
                current_item.setSortLetters(current_section);
                mListItems.add(current_item);
            }else{
                // 上一个拼音的首字符和当前的相同
                mListItems.add(current_item);
            }
        }
    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr){
        if(adapter == null){
            return;
        }
        ArrayList<CityEntity> filterDateList = new ArrayList<>();
        if(TextUtils.isEmpty(filterStr)){
            // Empty text shows the full list again; it is the same list object, which the sort
            // below re-sorts in place.
            filterDateList = mListItems;
        }else{
            filterDateList.clear();
            for(CityEntity sortModel : mListItems){
                String name = sortModel.getCity();
                // A city matches when its name contains the text anywhere or its pinyin starts
                // with it. For example, "州" matches 杭州 by name, and "hang" matches any pinyin
                // beginning with "hang".
                if(name.indexOf(filterStr.toString()) != -1 || sortModel.getPinyin().startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new SortIgnoreCase());
        // The adapter now shows the filtered list, so later side-bar lookups search that list.
        adapter.updateListView(filterDateList);
    }

    public class CityFileAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            String jsonStr = null;
            try {
                // Reads the whole asset in a single read into a buffer of available() bytes and
                // decodes it as UTF-8; an IOException leaves jsonStr null.
                InputStream is = getAssets().open("city.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonStr = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Runs on the UI thread; a null or empty string leaves the list without data and shows
            // no message.
            if(!TextUtils.isEmpty(str)){
                try {
                    // Any exception while parsing or building the list shows the data_err toast
                    // instead of the list.
                    myCityEntity = JSON.parseObject(str, GetCityEntity.class);
                    mCityList =myCityEntity.getAllCity();
                    hotCityList =myCityEntity.getHotCity();
                    if(getCityType==1&&!AppUtil.isEmpty(hotCityList)){
                        addNationwideFirst();
                    }
                    processingData();
                }catch (Exception e){
                    e.printStackTrace();
                    showToast(R.string.data_err);
                }
            }
        }
    }

    /**
     * 排序类，根据拼音排序
     */
    public class SortIgnoreCase implements Comparator<CityEntity> {

        @Override
        public int compare(CityEntity s1, CityEntity s2) {
            // "@" sorts first and "#" last. For example, "B" against "#" returns -1, so B comes
            // before #; "#" against "C" returns 1. Other letters compare with String.compareTo, so
            // "A" precedes "Z".
            if(s1.getSortLetters().equals("@")||s2.getSortLetters().equals("#")){
                return -1;
            }else if (s1.getSortLetters().equals("#")||s2.getSortLetters().equals("@")){
                return 1;
            }else{
                return s1.getSortLetters().compareTo(s2.getSortLetters());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is created in initData, so this check covers a destroy before that point.
        if(mLocClient!=null){
            mLocClient.stop();
        }

    }


    /**
     * 初始化定位服务
     */
    private void initLocationClient() {
        // 声明LocationClient类
        mLocClient = new LocationClient(mContext);
        // The listener is registered before start() so the first fix reaches it.
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Address information is requested so that the fix carries the city name and address
        // string read in the listener.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if(!TextUtils.isEmpty(location.getCity())){
                    // Every "市" is removed before lookup and display, so "杭州市" becomes "杭州".
                    String city = location.getCity().replace("市","");
                    // When no city entry matches, the failure text is shown but the client keeps
                    // running, so a later fix can still succeed.
                    cityEntity = AppUtil.getCity(city);
                    if(cityEntity!=null){
                        cityEntity.setAddre(location.getAddrStr());
                        cityEntity.setLat(String.valueOf(location.getLatitude()));
                        cityEntity.setLng(String.valueOf(location.getLongitude()));
                        mTvMyCity.setText(city);
                    }else {
                        mTvMyCity.setText("定位失败");
                    }
                }else {
                    mTvMyCity.setText("定位失败");
                    // Only a fix without a city stops the client; after a successful fix it runs
                    // on until onDestroy.
                    mLocClient.stop();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }

    }

}
