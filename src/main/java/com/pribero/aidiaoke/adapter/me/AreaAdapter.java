/*
 * Shows an area name per row, with an arrow shown only when the area has child areas to drill
 * into.
 */
package com.pribero.aidiaoke.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.me.AreaInfoEntity;

public class AreaAdapter extends SimplePositionAdapter<AreaInfoEntity>  {
    public AreaAdapter(Context context, int mItemLayoutId) {
        // The caller's layout must contain the tv_area and iv_arr views.
        super(context, mItemLayoutId);
    }

    @Override
    public void getView(ViewHolder holder, AreaInfoEntity item, int position) {
        TextView mTextView =  holder.getView(R.id.tv_area);
        ImageView  mImageView = holder.getView(R.id.iv_arr);
        mTextView.setText(item.getAreaname());
        // Both branches set visibility, so a recycled row never keeps the arrow from a previous
        // area.
        if(item.isHaschildren()){
            mImageView.setVisibility(View.VISIBLE);
        }else{
            mImageView.setVisibility(View.GONE);
        }

    }

}
