/*
 * Binds each video section to a row holding a clickable title, an optional full-width ad image and
 * a nested grid of videos. The grid is fed by a new VideoAdapter on every bind. Tapping the title
 * opens the "more" screen for the section type; tapping the ad opens its URL in the web page.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.AdEntity;
import com.pribero.aidiaoke.model.home.VideoListData;
import com.pribero.aidiaoke.ui.home.VideoMoreActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.NoScrollGridView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

public class VideoParentAdapter  extends BaseRvAdapter<VideoListData> {

    private int  width ;

    public VideoParentAdapter(Context context) {
        super(context);
        // Full screen width, used for the ad image.
        width = AppUtil.getWidth(context) ;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, final VideoListData bean, int position) {
        RelativeLayout itemTitle = holder.getView(R.id.ll_title);
        holder.setText(R.id.gridview_title, bean.getTitle());
        ImageView imgAd = holder.getView(R.id.video_ad_img);

        NoScrollGridView mViewById = holder.getView(R.id.video_grid);
        // A fresh child adapter per bind means a recycled row never shows the previous section's
        // videos.
        final VideoAdapter mVideoAdapter = new VideoAdapter(mContext);
        mViewById.setAdapter(mVideoAdapter);

        final AdEntity adEntity = bean.getAd();

           // The ad is always sized full width at 16:9. For example, on a 1080px screen that is
           // 1080 × 607 (9720 / 16 = 607).
           LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 9/16);
        imgAd.setLayoutParams(layoutParams);
        // A section without an ad hides the image entirely, so it takes no space.
        if(adEntity!=null){
            imgAd.setVisibility(View.VISIBLE );
            ImageLoader.getInstance().displayImage(adEntity.getImage(), imgAd);
        }else{
            imgAd.setVisibility(View.GONE );
        }

        // An empty item list hides the grid. The ad click listener is only attached in this
        // branch.
        if(!AppUtil.isEmpty(bean.getItem())){
            mVideoAdapter.addFirst(bean.getItem());
            mViewById.setVisibility(View.VISIBLE);
            imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startAction(mContext,"",adEntity.getUrl());
                }
            });
        }else{
            mViewById.setVisibility(View.GONE);
        }
        itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoMoreActivity.startAction(mContext,bean.getType(),bean.getTitle());
            }
        });
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_video_grid;
    }

}
