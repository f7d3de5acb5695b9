/*
 * Binds area entries into rows built from the layout id given to the constructor. Each row shows
 * the area's name and an arrow only for areas that carry city data.
 */
package com.pribero.aidiaoke.adapter.store;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.store.AreaEntity;
import com.pribero.aidiaoke.util.AppUtil;

/**
 * 说明 : 做一个页面的adapter
 */

public class StoreAreaAdapter extends SimplePositionAdapter<AreaEntity> {

    public StoreAreaAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }

    @Override
    public void getView(ViewHolder holder, AreaEntity item, int position) {
        TextView mTextView = holder.getView(R.id.tv_area);
        ImageView mImageView = (ImageView)holder.getView(R.id.iv_arr);
        mTextView.setText(item.getName());
        // The arrow appears when AppUtil.isEmpty reports the city value as non-empty; otherwise
        // the icon is removed with GONE.
        if (!AppUtil.isEmpty(item.getCity())) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }
}
