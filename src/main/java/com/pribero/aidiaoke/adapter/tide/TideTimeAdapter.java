/*
 * Shows a horizontal strip of dates, six columns to the screen width, and highlights the one whose
 * date matches selectDate. Callers pick the day with setSelectDate, which rebinds every row, and
 * read it back with getSelectDate.
 */
package com.pribero.aidiaoke.adapter.tide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.tides.DateDataEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.List;

/**
 * 说明 : 做一个页面的adapter
 */

public class TideTimeAdapter extends BaseRvAdapter<DateDataEntity> {

    /**
     * Width from AppUtil.getWidth, read once in the constructor; each column takes a sixth of it.
     */
    private int itemWidth = 0;
    /**
     * Starts empty, so no row is highlighted until setSelectDate is called.
     */
    private String selectDate = "";

    public TideTimeAdapter(Context context, List<DateDataEntity> beans) {
        super(context, beans);
        itemWidth = AppUtil.getWidth(context);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_tides_top_time;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, DateDataEntity bean, int position) {
        //利用LayoutParams来控制尺寸  重新设置尺寸
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        // For a 1080-pixel width each column is set to 1080 / 6 = 180 pixels, and integer division
        // drops any remainder.
        holder.itemView.setLayoutParams(params);
        TextView mTvWeek = holder.getView(R.id.tv_day_time);
        TextView mTvTime = holder.getView(R.id.tv_time);
        mTvWeek.setText(bean.getWeek());
        mTvTime.setText(bean.getShowDate());
        View viewLine = (View) holder.getView(R.id.v_line);

        // Compared as strings against bean.getDate(), so the caller must pass the same date format
        // the entities hold.
        if (selectDate.equals(bean.getDate())) {
            viewLine.setVisibility(View.VISIBLE);

            mTvWeek.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.white));

        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the column layout does not
            // shift when the selection moves.
            viewLine.setVisibility(View.INVISIBLE);
            mTvWeek.setTextColor(mContext.getResources().getColor(R.color.white_60));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.white_60));

        }
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
        notifyDataSetChanged();
    }

    public String getSelectDate(){
        return selectDate;
    }
}
