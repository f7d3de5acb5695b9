/*
 * Lays out video items in two columns and binds each one: a 16:9 thumbnail, the title, and a play
 * time and description read from the item's JSON extra field. A tap on the item opens its app URL
 * in the in-app web page.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.VideoEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

import org.json.JSONObject;

public class VideoAdapter extends SimplePositionAdapter<VideoEntity> {
    /**
     * Pixel width of one column, computed once per adapter from the screen width.
     */
    private int  width ;
    public VideoAdapter(Context context) {
        super(context, R.layout.item_video_child);

        // The screen width minus a 4dp gutter, split in half. For example, on a 1080px screen at
        // density 3, 4dp is 12px, so (1080 - 12) / 2 = 534.
        width = (AppUtil.getWidth(context)-AppUtil.dip2px(context, 4))/2 ;
    }

    @Override
    public void getView(ViewHolder holder, final VideoEntity item, int position) {
        LinearLayout itemView = holder.getView(R.id.vido_view);
        SimpleDraweeView imageView = holder.getView(R.id.video_img);
        TextView  txTile = holder.getView(R.id.video_title);
        TextView  txData = holder.getView(R.id.video_date);
        TextView  txDesc = holder.getView(R.id.video_desc);

        FrescoImgUtil.loadImage(item.getIndeximage(),imageView);
        txTile.setText(""+item.getTitle());
        // videoPlayTime
        if(!AppUtil.isEmpty(item.getOtherData())){
            // getString throws if either key is missing, so a partial JSON object leaves both text
            // views unchanged and only logs.
            try {
                String otherData = item.getOtherData();
                JSONObject jsonObject = new JSONObject(otherData);
                String videoPlayTime = jsonObject.getString("videoPlayTime");
                String description = jsonObject.getString("description");

                txData.setText(""+videoPlayTime);
                txDesc.setText(""+description);

            } catch (Exception e) {
                LogUtil.e("====视频解析otherData 出错了");
            }
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        // Integer 16:9 height. For example, 534 * 9 / 16 = 4806 / 16 = 300.
        layoutParams.height = width *9/16;

        // Even positions are the left column and get a 2dp right margin, odd ones get a 2dp left
        // margin. Together they make the 4dp gap subtracted from the width.
        if(position%2 == 0){
            layoutParams.rightMargin = AppUtil.dip2px(context, 2);
            layoutParams.leftMargin = AppUtil.dip2px(context, 0);
        }else{
            layoutParams.leftMargin = AppUtil.dip2px(context, 2);
            layoutParams.rightMargin = AppUtil.dip2px(context, 0);
        }
        imageView.setLayoutParams(layoutParams);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startAction(context,"",item.getAppUrl());
            }
        });

    }
}
