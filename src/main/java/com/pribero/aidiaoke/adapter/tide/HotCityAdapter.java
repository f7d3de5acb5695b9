/*
 * Fills rows of the given layout with the city name of each hot-city entry.
 */
package com.pribero.aidiaoke.adapter.tide;

import android.content.Context;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.tides.CityEntity;

/**
 * 说明 : 做一个页面的adapter
 */

public class HotCityAdapter extends SimplePositionAdapter<CityEntity> {

    public HotCityAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }

    @Override
    public void getView(ViewHolder holder, CityEntity item, int position) {
        TextView mCity = holder.getView(R.id.tv_hot_city);
        // Only the city text is set and the position is unused, so each row depends on its entry
        // alone.
        mCity.setText(item.getCity());
    }
}
