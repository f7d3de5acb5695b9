/*
 * Supplies rows of the layout id given to the constructor, with the row count fixed by getCount
 * rather than taken from the data.
 */
package com.pribero.aidiaoke.adapter.tide;

import android.content.Context;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;

/**
 * 说明 : 做一个页面的adapter
 */

public class PortWeatherAdapter extends SimplePositionAdapter<String> {

    public PortWeatherAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }

    @Override
    public int getCount() {
        // Always six, whatever list the base adapter holds.
        return 6;
    }

    @Override
    public void getView(ViewHolder holder, String item, int position) {
        TextView view = holder.getView(R.id.tv_day_time);
    }

}
