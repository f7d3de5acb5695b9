/*
 * Shows the current weather and forecast for either a port or a city, chosen by the type extra.
 * initView reads the extras and prepares the title and the hourly list. initData sends the
 * matching HTTP request, and onSuccess parses the JSON into a WeatherEntity and fills the views
 * through showData. In city mode, tapping the title opens a city picker; its result sets the
 * title, stores the choice in tmpeCityName and reloads. cityName takes that choice only after a
 * response with a temperature.
 */
package com.pribero.aidiaoke.ui.tides;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.tide.TodayWeatherAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.model.tides.WeatherEntity;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.util.image.ImageLoadOptions;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;
import com.pribero.aidiaoke.view.WeatherChartView;
import com.pribero.aidiaoke.widget.RoundTextView;
import com.pribero.aidiaoke.widget.WrapContentHeightRecyclerView;

/**
 * Bound views are package-visible because the binder in this package assigns them directly.
 */
public class ActWeather extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    TextView ivShare;
    @Bind(R.id.iv_weather_big)
    ImageView ivWeatherBig;
    @Bind(R.id.tv_temp)
    TextView tvTemp;
    @Bind(R.id.iv_weather_one)
    ImageView ivWeatherOne;
    @Bind(R.id.iv_weather_two)
    ImageView ivWeatherTwo;
    @Bind(R.id.iv_weather_three)
    ImageView ivWeatherThree;
    @Bind(R.id.iv_weather_4)
    ImageView ivWeather4;
    @Bind(R.id.iv_weather_5)
    ImageView ivWeather5;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_lunar_calendar)
    TextView tvLunarCalendar;
    @Bind(R.id.rv_weather)
    RecyclerView rvWeather;
    @Bind(R.id.tv_sun_rise)
    TextView tvSunRise;
    @Bind(R.id.tv_sun_set)
    TextView tvSunSet;
    @Bind(R.id.tv_moon_rise)
    TextView tvMoonRise;
    @Bind(R.id.tv_moon_set)
    TextView tvMoonSet;
    @Bind(R.id.tv_pm)
    TextView tvPm;
    @Bind(R.id.wcv_chart)
    WeatherChartView wcvChart;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_last_update_time)
    TextView tvLastUpdateTime;
    @Bind(R.id.ll_sun_time)
    LinearLayout llSunTime;
    @Bind(R.id.tv_quality)
    RoundTextView tvQuality;
    @Bind(R.id.ll_moon_time)
    LinearLayout llMoonTime;
    @Bind(R.id.rl_moon_time)
    LinearLayout rlMoonTime;
    @Bind(R.id.rl_sun_moon_time)
    LinearLayout rlSunMoonTime;
    @Bind(R.id.rl_temp)
    RelativeLayout rlTemp;
    @Bind(R.id.tv_wind_direction)
    TextView tvWindDirection;
    @Bind(R.id.tv_wind_scale)
    TextView tvWindScale;
    @Bind(R.id.tv_humidity)
    TextView tvHumidity;
    @Bind(R.id.tv_pressure)
    TextView tvPressure;
    @Bind(R.id.tv_precip)
    TextView tvPrecip;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout viewNeedOffset;

    /**
     * 1 selects port mode, keyed by portId; any other value, including the default 0, selects city
     * mode keyed by cityName.
     */
    private int type = 0;
    private String portId = "";
    private String cityName = "";
    /**
     * City chosen in the picker but not yet confirmed by data; copied into cityName in onSuccess.
     */
    private String tmpeCityName = "";

    /**
     * Screen width from AppUtil, sent with each weather request.
     */
    private int width = 0;

    private TodayWeatherAdapter todayWeatherAdapter;

    /**
     * Starts this screen with the three extras initView reads. portId travels as cityId and
     * portName as cityName, so both modes share the same keys.
     */
    public static void startActTidesAction(Activity activity, int type, String portId, String portName) {
        Intent intent = new Intent(activity, ActWeather.class);
        intent.putExtra("get_city_type", type);
        intent.putExtra("cityId", portId);
        intent.putExtra("cityName", portName);
        activity.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_weather;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        // Makes the status bar translucent over the header, with viewNeedOffset as the view
        // shifted to clear it, so that field must already be bound here.
        StatusBarUtil.setTranslucentForImageView(ActWeather.this, 1, viewNeedOffset);
        width = AppUtil.getWidth(mContext);
        Intent intent = getIntent();
        type = intent.getIntExtra("get_city_type", 0);

        // Port mode removes the title's compound drawables, and onClick ignores title taps, so the
        // location cannot be changed. City mode keeps cityName as the fallback title.
        if (type == 1) {
            tvTitle.setCompoundDrawables(null, null, null, null);
            portId = intent.getStringExtra("cityId");
            tvTitle.setText(intent.getStringExtra("cityName"));
        } else {
            cityName = intent.getStringExtra("cityName");
            tvTitle.setText(cityName);
        }
        // Share is hidden but keeps its space, and onClick does nothing for it.
        ivShare.setVisibility(View.INVISIBLE);
        // WrapContentHeightRecyclerView serves as the layout manager, laid out horizontally for
        // the hourly strip.
        LinearLayoutManager linearLayoutManager = new WrapContentHeightRecyclerView(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeather.setLayoutManager(linearLayoutManager);
        // Starts with no items; showData passes each response's hourly list through addFirst.
        todayWeatherAdapter = new TodayWeatherAdapter(mContext, null);
        rvWeather.setAdapter(todayWeatherAdapter);
        new RelativeLayout.LayoutParams(width / 6 * 10, width / 3);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
        // Uses the same type test as initView, so the request matches the extras read there.
        if (type == 1) {
            getPortDetailData();
        } else {
            getCityDetailData(cityName);
        }
    }

    private void getPortDetailData() {
        showLoadingDialog();
        // 6000 and 6001 tag the two requests, but onSuccess handles both the same way.
        AdkHttpRequest.getPortDetailData(6000, portId, width, mHttpUtil);
    }

    private void getCityDetailData(String cityName) {
        showLoadingDialog();
        AdkHttpRequest.getCityDetailData(6001, cityName, width, mHttpUtil);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_title, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // Only city mode opens the picker; its result comes back through onActivityResult.
                if (type != 1) {
                    ActGetCity.startActivityForResultAction(mBaseActivity, 0);
                }
                break;
            case R.id.iv_share:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String res) {
        super.onSuccess(requestCode, res);
        try {
            // Dismissed first inside the try, so a parse exception still hides the dialog before
            // the error toast.
            dismissLoadingDialog();
            WeatherEntity weatherEntity = JSONObject.parseObject(res, WeatherEntity.class);
            // A null entity or an empty temperature counts as no data. For example, picking a city
            // with no data while another is shown restores that other city's name in the title.
            if (weatherEntity == null || AppUtil.isEmpty(weatherEntity.getTemperature())) {
                showToast("你选择的城市无数据");
                tvTitle.setText(cityName);
            } else {
                showData(weatherEntity);
                // tmpeCityName is never cleared, so after one successful pick every later success
                // assigns the same value again.
                if (!AppUtil.isEmpty(tmpeCityName)) {
                    cityName = tmpeCityName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.data_err);
        }
    }

    @Override
    public void onFail(int requestCode, String errorCode, String msg) {
        super.onFail(requestCode, errorCode, msg);
        dismissLoadingDialog();
        // Unlike the no-data branch, the title is not set back to cityName here.
        showToast(msg);
    }

    /**
     * Writes each entity field into its view, some with fixed affixes: temperature 25 shows as
     * 25°, wind scale 3 as 3级, PM 40 as PM  40.
     */
    private void showData(WeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            showToast("数据出错了");
        } else {
            tvSunRise.setText(weatherEntity.getSunRise());
            tvSunSet.setText(weatherEntity.getSunSet());
            tvMoonRise.setText(weatherEntity.getMoonRise());
            tvMoonSet.setText(weatherEntity.getMoonSet());
            ImageLoader.getInstance().displayImage(weatherEntity.getImg(), ivWeatherBig, ImageLoadOptions.getAvatarOptions());
            tvTemp.setText(weatherEntity.getTemperature() + "°");
            tvPm.setText("PM  " + weatherEntity.getPm());
            tvLastUpdateTime.setText("更新 " + weatherEntity.getLastUpdateTime());
            tvText.setText(weatherEntity.getText());
            tvQuality.setText(weatherEntity.getQuality());
            // The color arrives without the hash, so ff8800 becomes #ff8800. An unparsable value
            // makes parseColor throw IllegalArgumentException, which is logged and leaves the
            // previous background.
            if (!AppUtil.isEmpty(weatherEntity.getColor())) {
                try {
                    tvQuality.setBackgroundColor(Color.parseColor("#" + weatherEntity.getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("天气颜色解析出错了");
                }
            }
            // Concatenating with an empty string turns a null value into the text null instead of
            // failing.
            tvWindDirection.setText("" + weatherEntity.getWindDirection());
            tvWindScale.setText(weatherEntity.getWindScale() + "级");
            tvHumidity.setText("" + weatherEntity.getHumidity());
            tvPressure.setText("" + weatherEntity.getPressure());
            // Visibility is shown in the precipitation view with a km suffix. It is cleared when
            // empty, so a previous city's value does not linger.
            if (!AppUtil.isEmpty(weatherEntity.getVisibility())) {
                tvPrecip.setText(weatherEntity.getVisibility() + "km");
            } else {
                tvPrecip.setText("");
            }
            todayWeatherAdapter.addFirst(weatherEntity.getHourly());
            tvDate.setText(weatherEntity.getDate());
            tvLunarCalendar.setText(weatherEntity.getLunarDate());
            // The daily forecast goes to the chart view.
            wcvChart.setData(weatherEntity.getDaily());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result with RET_CODE is handled. The CityEntity sets the title at once
        // and starts a city request, while cityName stays unchanged until onSuccess confirms data.
        if (requestCode == Constants.RESULT_CODE) {
            if (resultCode == ActGetCity.RET_CODE) {
                // A null data intent throws inside this try and is only printed, leaving the
                // screen as it was.
                try {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_entity");
                    if (cityEntity != null) {
                        tvTitle.setText(cityEntity.getCity());
                        tmpeCityName = cityEntity.getCity();
                        getCityDetailData(tmpeCityName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
