/*
 * Shows one port's tide data for a single day: a line chart of the tide curve, a horizontal date
 * strip, a list of tide points, and sun and moon details. initView reads the port id and name from
 * the intent and sets up the views and adapters. initData draws a flat chart and then requests the
 * day's data with code 4014. onSuccess fills every view from the parsed response, and picking a
 * date or a new port only changes portId, date and isToday before fetching again. The collect row
 * toggles through requests 6005 and 6006 using houseStatus and the two API strings from the last
 * response, while scStatus keeps the scroll arrow in step with the scroll position.
 */
package com.pribero.aidiaoke.ui.tides;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.tide.TideDataAdapter;
import com.pribero.aidiaoke.adapter.tide.TideTimeAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.tides.DateDataEntity;
import com.pribero.aidiaoke.model.tides.MoonData;
import com.pribero.aidiaoke.model.tides.TideDataEntity;
import com.pribero.aidiaoke.model.tides.TidePointEntity;
import com.pribero.aidiaoke.model.tides.ret.RetTideEntity;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;
import com.pribero.aidiaoke.view.MonthsAgeView;
import com.pribero.aidiaoke.widget.NoScrollListView;
import com.pribero.aidiaoke.widget.ScanScrollView;
import com.pribero.aidiaoke.widget.WrapContentHeightRecyclerView;
import com.pribero.chart.LineChart;
import com.pribero.chart.data.AxisData;
import com.pribero.chart.data.Line;
import com.pribero.chart.data.LineChartData;
import com.pribero.chart.data.PointValue;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActTides extends BaseActivity {
    final static private String TAG = "ActTides=====:";
    @Bind(R.id.tv_sun_moon_time)
    TextView tvSunMoonTime;
    @Bind(R.id.lc_tides)
    LineChart lcTides;
    @Bind(R.id.tv_time_zone)
    TextView tvTimeZone;
    @Bind(R.id.tv_time_moon)
    TextView tvTimeMoon;
    @Bind(R.id.view_months_age)
    MonthsAgeView viewMonthsAge;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    TextView ivShare;
    @Bind(R.id.lv_tides_data)
    NoScrollListView lvTidesData;
    @Bind(R.id.rv_time)
    FamiliarRecyclerView rvTime;
    @Bind(R.id.tv_tide_xun)
    TextView tvTideXun;
    @Bind(R.id.tv_lng_lat)
    TextView tvLngLat;
    @Bind(R.id.tv_moon_time)
    TextView tvMoonTime;
    @Bind(R.id.tv_rise)
    TextView tvRise;
    @Bind(R.id.tv_set)
    TextView tvSet;
    @Bind(R.id.tv_set_line)
    TextView tvSetLine;
    @Bind(R.id.tv_rise_line)
    TextView tvRiseLine;
    @Bind(R.id.tv_phase_name)
    TextView tvPhaseName;
    @Bind(R.id.sl_tides)
    ScanScrollView slTides;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout viewNeedOffset;
    @Bind(R.id.iv_tides_collect)
    ImageView ivTidesCollect;
    @Bind(R.id.iv_tides_arr)
    ImageView ivTidesArr;
    @Bind(R.id.ll_tides_collect)
    LinearLayout llTidesCollect;
    @Bind(R.id.ll_tides_arr)
    LinearLayout llTidesArr;
    /**
     * Set only from the port list's result; portId and portName hold the values that requests
     * actually use.
     */
    private PortEntity portEntity;
    /**
     * Sent with each tide request; it is set from the tapped date-strip item and reset to empty
     * whenever a new port is picked.
     */
    private String date = "";
    private TideTimeAdapter tideTimeAdapter;
    private TideDataAdapter tideDataAdapter;
    private String portId = "";
    private String portName;
    /**
     * When true, a successful response selects its first date in the strip; tapping a date clears
     * it so the user's choice is not overwritten.
     */
    private boolean isToday = true;
    private boolean isTouchStatus;
    /**
     * Created with the activity on the UI thread, so posted runnables run there and may touch
     * views.
     */
    private Handler mHandler = new Handler();
    /**
     * 0 means the scroll view is at the top and the arrow points down; 1 means it is at the bottom
     * and the arrow points up.
     */
    private int scStatus = 0;
    /**
     * Collection state from the last response: 1 means collected, any other value means not
     * collected.
     */
    private int houseStatus = 0;
    /**
     * houseApi and cancelApi are the request targets for collecting and uncollecting, both taken
     * from each tide response.
     */
    private String houseApi = "";
    private String cancelApi = "";

    /**
     * The extra keys "cityId" and "cityName" must match the keys that initView reads back.
     */
    public static void startActTidesAction(Activity context, String id, String name) {
        Intent intent = new Intent(context, ActTides.class);
        intent.putExtra("cityId", id);
        intent.putExtra("cityName", name);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_tides;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        StatusBarUtil.setTranslucentForImageView(this, 1, viewNeedOffset);
        // Removing the observer first keeps it from being registered twice; the method name passed
        // matches loginSuccess below.
        getNotificationCenter().removeObserver(this);
        getNotificationCenter().addObserver(this, "successLogin", "loginSuccess");
        Intent intent = getIntent();
        portId = intent.getStringExtra("cityId");
        portName = intent.getStringExtra("cityName");
        tvTitle.setText(portName);
        // The chart is a square as wide as the screen minus 15dp, and the months-age view is 0.34
        // of that width tall. For example, at 1080px wide and density 3, the width is 1080 - 45 =
        // 1035 and the months-age height is (int) 351.9 = 351.
        int width = AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 15);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        lcTides.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams viewMonthsAgeParams = new RelativeLayout.LayoutParams(width, (int)(width*0.34f));
        viewMonthsAge.setLayoutParams(viewMonthsAgeParams);
        // WrapContentHeightRecyclerView is used here as the strip's layout manager and laid out
        // horizontally.
        WrapContentHeightRecyclerView contentHeightRecyclerView = new WrapContentHeightRecyclerView(mContext);
        contentHeightRecyclerView.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTime.setLayoutManager(contentHeightRecyclerView);
        // The date adapter starts with no items; it is filled from the first 4014 response.
        tideTimeAdapter = new TideTimeAdapter(mContext, null);
        rvTime.setAdapter(tideTimeAdapter);
        tideDataAdapter = new TideDataAdapter(mContext, R.layout.item_tide_data);
        lvTidesData.setAdapter(tideDataAdapter);
    }

    @Override
    protected void initEvents() {
        rvTime.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                DateDataEntity dateDataEntity = tideTimeAdapter.getmBeans().get(position);
                // Tapping the date that is already selected does nothing, which avoids a second
                // request for the same day.
                if (dateDataEntity != null && !tideTimeAdapter.getSelectDate().equals(dateDataEntity.getDate())) {
                    date = dateDataEntity.getDate();
                    tideTimeAdapter.setSelectDate(dateDataEntity.getDate());
                    isToday = false;
                    getDayTide();
                }
            }
        });
        // Keeps scStatus and the arrow icon in step when the user scrolls by hand, so the next
        // arrow tap scrolls the right way.
        slTides.setScanScrollChangedListener(new ScanScrollView.IScanScrollChangedListener() {
            @Override
            public void onScrolledToTop() {
                scStatus = 0;
                ivTidesArr.setImageResource(R.drawable.tide_down_icon);
            }

            @Override
            public void onScrolledToBottom() {
                scStatus = 1;
                ivTidesArr.setImageResource(R.drawable.tide_up_icon);
            }
        });
    }


    @Override
    public void initData() {
        // The flat placeholder chart is drawn first, so the chart has content while the request is
        // in flight.
        initDatas();
        getDayTide();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_title, R.id.iv_share, R.id.ll_tides_collect, R.id.ll_tides_arr})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                ActPortList.startActivityForResultAction(mBaseActivity, 0, false, null);
                break;
            case R.id.iv_share:
                ActWeather.startActTidesAction(mBaseActivity, 1, portId, portName);
                break;
            case R.id.ll_tides_collect:
                // A user who is not logged in is sent to the login screen; after login,
                // loginSuccess fetches again, which refreshes the collect state.
                if (!isLogin()) {
                    startActivity(LoginActivity.class, null, false);
                    return;
                } else {
                    // Toggling depends on the matching API string being present; if it is empty,
                    // the tap does nothing and no loading dialog appears.
                    if (houseStatus == 0 && !AppUtil.isEmpty(houseApi)) {
                        showLoadingDialog();
                        AdkHttpRequest.tideCollection(6005, houseApi, mHttpUtil);
                    } else if (houseStatus == 1 && !AppUtil.isEmpty(cancelApi)) {
                        showLoadingDialog();
                        AdkHttpRequest.tideCollection(6006, cancelApi, mHttpUtil);
                    }
                }
                break;
            case R.id.ll_tides_arr:
                // Posting runs the scroll after the click has been handled, and scStatus is read
                // when the runnable runs rather than at click time.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setScrollStatus(scStatus);
                    }
                });
                break;
        }
    }

    /**
     * Scrolls to the opposite end from the current status, records the new status and flips the
     * arrow icon.
     */
    private void setScrollStatus(int status) {
        if (status == 0) {
            scStatus = 1;
            slTides.fullScroll(View.FOCUS_DOWN);
            ivTidesArr.setImageResource(R.drawable.tide_up_icon);
        } else {
            scStatus = 0;
            slTides.fullScroll(View.FOCUS_UP);
            ivTidesArr.setImageResource(R.drawable.tide_down_icon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the port list is handled. A new port always brings the view back to
        // today.
        if (requestCode == Constants.RESULT_CODE && resultCode == ActPortList.RET_CODE) {
            try {
                portEntity = (PortEntity) data.getSerializableExtra("city_entity");
                if (portEntity != null) {
                    tvTitle.setText(portEntity.getName());
                    portId = portEntity.getId();
                    portName = portEntity.getName();
                    isToday = true;
                    date = "";
                    getDayTide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loading dialog shown here is dismissed in onSuccess or onFail, whichever the response
     * takes.
     */
    private void getDayTide() {
        showLoadingDialog();
        AdkHttpRequest.getDayTide(4014, portId, date, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The dialog is dismissed before parsing, so it does not stay on screen if parsing throws.
        dismissLoadingDialog();
        if (4014 == requestCode) {
            try {
                RetTideEntity retTideEntity = JSONObject.parseObject(data, RetTideEntity.class);
                // The date list and tide points are handed to their adapters before the text
                // fields and chart are filled from the same response.
                tideTimeAdapter.addFirst(retTideEntity.getDateData());
                if (!AppUtil.isEmpty(retTideEntity.getDateData()) && isToday) {
                    tideTimeAdapter.setSelectDate(retTideEntity.getDateData().get(0).getDate());
                }
                tideDataAdapter.addFirst(retTideEntity.getTidePoint());
                showData(retTideEntity);
                showChartData(retTideEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (6005 == requestCode) {
            // The collect icon is updated from the request result; houseApi and cancelApi keep
            // their values until the next 4014 response.
            houseStatus = 1;
            showToast("收藏成功");
            setHouseStatus();
        } else if (6006 == requestCode) {
            houseStatus = 0;
            showToast("取消收藏成功");
            setHouseStatus();
        }
    }

    /**
     * On failure, no state changes, so a failed collect or tide request can simply be retried.
     */
    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        showToast(errMsg);
    }

    /**
     * The sun line is cleared when sunData is missing, but the moon views keep their earlier text
     * when moonData is null.
     */
    private void showData(RetTideEntity retTideEntity) {
        String sumMoonStr = "";
        if (retTideEntity.getSunData() != null) {
            sumMoonStr = "日出:  " + retTideEntity.getSunData().getRise() + "    日落：  "
                    + retTideEntity.getSunData().getSet();
        }
        tvSunMoonTime.setText(sumMoonStr);
        tvTideXun.setText(retTideEntity.getTideXun());
        if (retTideEntity.getMoonData() != null) {
            MoonData moonData = retTideEntity.getMoonData();
            tvMoonTime.setText("月照时间    " + moonData.getMoonTime());
            tvSet.setText("月落  " + moonData.getSet());
            tvRise.setText("月出  " + moonData.getRise());
            tvSetLine.setText("月落 " + moonData.getSet());
            tvRiseLine.setText("月出 " + moonData.getRise());
            tvPhaseName.setText(moonData.getPhaseName());
        }
        tvTimeMoon.setText(retTideEntity.getLunarDate() + "    " + retTideEntity.getTideXun());
        tvTimeZone.setText("时区 " + retTideEntity.getTimezone());
        tvLngLat.setText("E:" + retTideEntity.getLng() + "  N:" + retTideEntity.getLat());
        // The collect state and both API strings are taken from every tide response, so the
        // collect row always reflects the port and date shown.
        houseStatus = retTideEntity.getHouseStatus();
        houseApi = retTideEntity.getHouseApi();
        cancelApi = retTideEntity.getCancelApi();
        setHouseStatus();
    }

    /**
     * Any status other than 1, including unexpected values, shows the unselected icon.
     */
    private void setHouseStatus() {
        if(houseStatus == 1){
            ivTidesCollect.setImageResource(R.drawable.tide_attention_selected_icon);
        }else {
            ivTidesCollect.setImageResource(R.drawable.tide_attention_icon);
        }
    }

    /**
     * Five labels at six-hour steps span the chart's 24-hour x axis.
     */
    public static final String[] hour = {"0:00", "6:00", "12:00", "18:00", "24:00"};

    private void showChartData(RetTideEntity retTideEntity) {
        // Both values stay 0 when tideData is empty, so the y labels all read 0.0 and the step is
        // 0.
        float yMax = 0, yMin = 0;
        try {
            ArrayList<Line> lines = new ArrayList<>();
            Line line = new Line();
            if (retTideEntity != null && !AppUtil.isEmpty(retTideEntity.getTideData())) {
                ArrayList<TideDataEntity> tideDataList = retTideEntity.getTideData();
                List<PointValue> values = new ArrayList<>();
                for (int i = 0; i < tideDataList.size(); ++i) {
                    TideDataEntity tideDataEntity = tideDataList.get(i);
                    String timeStr = tideDataEntity.getTime();
                    // Each curve point is placed at its time in fractional hours, and the loop
                    // tracks the lowest and highest tide values as it goes.
                    values.add(new PointValue(dealStr(timeStr), tideDataEntity.getPoint()));
                    LogUtil.e("=========y=======" + tideDataEntity.getPoint());
                    if (i == 0) {
                        yMax = tideDataEntity.getPoint();
                        yMin = tideDataEntity.getPoint();
                    }
                    if (tideDataEntity.getPoint() > yMax) {
                        yMax = tideDataEntity.getPoint();
                    }
                    if (tideDataEntity.getPoint() < yMin) {
                        yMin = tideDataEntity.getPoint();
                    }
                }
                line.setValues(values);
            }

            if (retTideEntity != null && !AppUtil.isEmpty(retTideEntity.getTidePoint())) {
                ArrayList<TidePointEntity> tidePointList = retTideEntity.getTidePoint();
                List<PointValue> values = new ArrayList<>();
                for (TidePointEntity tidePointEntity : tidePointList) {
                    String timeStr = tidePointEntity.getTime();
                    // The tide points become separate marked values on the same line, each
                    // carrying its trend as the point type.
                    PointValue pointValue = new PointValue(dealStr(timeStr), tidePointEntity.getPoint());
                    pointValue.setType(tidePointEntity.getTrend());
                    values.add(pointValue);
                    LogUtil.e("=========y=======" + tidePointEntity.getPoint());
                }
                line.setOhterValues(values);
            }
            lines.add(line);

            // From here on, yMax holds the range (highest minus lowest) rather than the maximum.
            yMax = yMax - yMin;
            LogUtil.e("=========yMax=======" + yMax);

            /**X轴上的刻度*/
            ArrayList<AxisData> axisDataArrayList = new ArrayList<>();
            for (int i = 0; i < 5; ++i) {
                AxisData axisData = new AxisData();
                axisData.setName(hour[i]);
                axisDataArrayList.add(axisData);
            }
            /**Y轴上的刻度*/
            ArrayList<AxisData> yaxisDataArrayList = new ArrayList<>();
            // The five y labels start at yMin and go up in quarters of the range. For example,
            // values from 0.8 to 3.2 give a range of 2.4, a step of 0.6, and labels 0.8, 1.4, 2.0,
            // 2.6 and 3.2.
            float yAxis = yMax / 4;
            for (int i = 0; i < 5; ++i) {
                AxisData axisData = new AxisData();
                if (i * yAxis + yMin > 0) {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    axisData.setName("" + decimalFormat.format(i * yAxis + yMin));
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    float name = Float.valueOf(decimalFormat.format(i * yAxis + yMin));
                    axisData.setName(name + "");
                }
                yaxisDataArrayList.add(axisData);
            }
            LineChartData lineChartData = new LineChartData(lines);
            lineChartData.setXAxisData(axisDataArrayList);
            lineChartData.setYAxisData(yaxisDataArrayList);
            // The step and the base value are passed along with the labels so the chart can match
            // its y axis to them; any exception in this method leaves the previous chart in place.
            lineChartData.setyAxisNum(yAxis);
            lineChartData.setyAxisMix(yMin);
            LogUtil.e("==========yAxis========" + yAxis);
            lcTides.setLineChartData(lineChartData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws 24 points at (0, 0) with placeholder y labels "0.1" through "4.1"; the cubic Bezier
     * mode is set only here.
     */
    private void initDatas() {
        ArrayList<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        for (int i = 0; i < 24; ++i) {
            values.add(new PointValue(0, 0));
        }
        Line line = new Line(values);
        lines.add(line);
        /**X轴上的刻度*/
        ArrayList<AxisData> axisDataArrayList = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            AxisData axisData = new AxisData();
            axisData.setName(hour[i]);
            axisDataArrayList.add(axisData);
        }
        /**Y轴上的刻度*/
        ArrayList<AxisData> yaxisDataArrayList = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            AxisData axisData = new AxisData();
            axisData.setName(i + ".1");
            yaxisDataArrayList.add(axisData);
        }
        LineChartData lineChartData = new LineChartData(lines);
        lineChartData.setXAxisData(axisDataArrayList);
        lineChartData.setYAxisData(yaxisDataArrayList);
        lineChartData.setmMode(LineChartData.Mode.CUBIC_BEZIER);
        lcTides.setLineChartData(lineChartData);
    }

    /**
     * Turns "HH:mm" into fractional hours, for example "13:30" becomes 13 + 30/60 = 13.5. An empty
     * string, a missing colon or a non-numeric part leaves the result at 0, and the last two cases
     * are also logged.
     */
    private float dealStr(String timeStr) {
        float timeX = 0;
        if (!AppUtil.isEmpty(timeStr)) {
            try {
                String[] time = timeStr.split(":");
                for (int i = 0; i < time.length; ++i) {
                    int timeI = Integer.valueOf(time[0]);
                    int timeI2 = Integer.valueOf(time[1]);
                    timeX = Float.valueOf(timeI + (timeI2 / 60f));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "潮汐时间获取出错了");
            }
        }
        return timeX;
    }

    /**
     * Fetches the current port and date again, which refreshes houseStatus and the collect APIs
     * for the logged-in user.
     */
    public void loginSuccess(Object object) {
        getDayTide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops login notifications from reaching this activity once it is
        // destroyed.
        getNotificationCenter().removeObserver(this);
    }


}
