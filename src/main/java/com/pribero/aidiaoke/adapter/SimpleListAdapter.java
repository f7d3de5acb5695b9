/*
 * Fills the tv_name TextView of each row, in the layout given to the constructor, with the row's
 * String item.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pribero.aidiaoke.R;

public class SimpleListAdapter extends SimplePositionAdapter<String> {
    public SimpleListAdapter(Context context, int id) {
        super(context, id);
    }

    @Override
    public void getView(ViewHolder holder, String item, int position) {
        TextView mTv = (TextView) holder.getView(R.id.tv_name);
        mTv.setText(item);
    }
}
