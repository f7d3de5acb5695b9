/*
 * Binds each dock entry to one row of a single layout: the name, distance and address fill three
 * text views, and the image URL is loaded into a Fresco drawee view. Every position reports view
 * type 0, so one layout serves the whole list.
 */
package com.pribero.aidiaoke.adapter.fishing;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.DockEntity;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

public class DockAdapter extends BaseRvAdapter<DockEntity> {
    public DockAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_fishing_dock;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, DockEntity bean, int position) {
        try {
            DockEntity data = bean;
            holder.setText(R.id.space_name, data.getName());
            holder.setText(R.id.space_distance, data.getDistance());
            holder.setText(R.id.space_address, data.getAddress());
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv_img);
            FrescoImgUtil.loadImage(data.getImg(), simpleDraweeView);
        } catch (Exception e) {
            // An exception stops only this row's remaining steps. Fields set before it keep their
            // new values, and the rest keep whatever the recycled view last held.
            e.printStackTrace();
        }
    }
}
