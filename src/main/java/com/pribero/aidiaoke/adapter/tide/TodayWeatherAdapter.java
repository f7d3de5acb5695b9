/*
 * Shows hourly weather as a horizontal row of columns, each a sixth of the width AppUtil.getWidth
 * returned at construction. Each column holds the hour, the temperature and an icon loaded from
 * its URL.
 */
package com.pribero.aidiaoke.adapter.tide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.tides.HourlyWeather;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.List;

/**
 * 说明 : 做一个页面的adapter
 */

public class TodayWeatherAdapter extends BaseRvAdapter<HourlyWeather> {

    private int itemWidth = 0;

    public TodayWeatherAdapter(Context context, List<HourlyWeather> beans) {
        super(context, beans);
        itemWidth = AppUtil.getWidth(context);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_today_weather;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, HourlyWeather bean, int position) {
        //利用LayoutParams来控制尺寸  重新设置尺寸
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        LogUtil.e("====>",bean.getHour());

        // Setting new LayoutParams on every bind fixes the width for recycled holders too; with a
        // 720-pixel width each column is 120 pixels.
        holder.itemView.setLayoutParams(params);
        holder.setText(R.id.tv_today_time, "" + bean.getHour());
        // The temperature gets a degree sign appended, so 23 shows as "23°".
        holder.setText(R.id.tv_today_w_temp, bean.getTemperature() + "°");
        ImageView imageView = holder.getView(R.id.iv_today_w_img);
        // ImageLoader must be initialised first, which AdkApplication.initImageLoader does in
        // onCreate.
        ImageLoader.getInstance().displayImage(bean.getImg(), imageView);

    }
}
