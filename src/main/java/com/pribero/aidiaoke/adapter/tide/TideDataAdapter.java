/*
 * Shows tide readings as rows of time, tide point and trend arrow, one row per TidePointEntity.
 */
package com.pribero.aidiaoke.adapter.tide;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.tides.TidePointEntity;

/**
 * 说明 : 做一个页面的adapter
 */

public class TideDataAdapter extends SimplePositionAdapter<TidePointEntity> {

    public TideDataAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }

    @Override
    public void getView(ViewHolder holder, TidePointEntity item, int position) {
        TextView mTvTime = holder.getView(R.id.tv_time);
        TextView mTvPoint = holder.getView(R.id.tv_point);
        ImageView imageView = holder.getView(R.id.iv_trend);
        mTvTime.setText(item.getTime());
        // Appending "" turns the point into a String so setText receives text; a bare int would be
        // read as a string resource id.
        mTvPoint.setText(item.getPoint() + "");
        // A trend of 0 shows the falling icon; any other value, such as 1 or -1, shows the rising
        // one.
        if (item.getTrend() == 0) {
            imageView.setImageResource(R.drawable.tide_decline_icon);
        } else {
            imageView.setImageResource(R.drawable.tide_rise_icon);
        }
    }
}
