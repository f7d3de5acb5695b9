/*
 * Shows a horizontal strip of images, one per NewImagEntity, each sized from the width that
 * AppUtil.getWidth returns. Tapping an image opens its URL in WebViewActivity with an empty title.
 * TopLineAdapter builds one per multi-graph row and passes it the parsed list.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.NewImagEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

import java.util.List;

public class TopLineMultiGraphAdapter extends RecyclerView.Adapter<TopLineMultiGraphAdapter.ViewHolder> {
    private List<NewImagEntity> imgList;
    private Context mContext;
    private int imgWidth;

    public TopLineMultiGraphAdapter(List<NewImagEntity> imgList,Context mContext) {
        this.imgList = imgList;
        this.mContext = mContext;
        // Division happens before multiplying: 960px of usable width gives 960 / 7 = 137, then
        // 411; the height is 411 * 3 / 4 = 308.
        imgWidth = (AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext,40)) / 7 * 3;
    }

    /**
     * Replaces the list and redraws the whole strip.
     */
    public void setImgList(List<NewImagEntity> imgList){
        this.imgList = imgList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items.
        return imgList != null && imgList.size() > 0 ? imgList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int postion) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth,imgWidth * 3 / 4);
        // Adds a 10dp left gap before every image except the first, so the strip has no leading
        // gap.
        if (postion > 0){
            params.leftMargin = AppUtil.dip2px(mContext,10);
        }
        viewHolder.image.setLayoutParams(params);
        // Held as final so the click handler opens the URL of the item bound at this moment.
        final NewImagEntity videoSpecial = imgList.get(postion);
        FrescoImgUtil.loadImage(videoSpecial.getImage(),viewHolder.image);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startAction(mContext, "", videoSpecial.getUrl());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;

        public ViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
        }
    }

}
