/*
 * Shows home-page live video entries as a cover image with a title. Tapping a row opens the
 * entry's URL in WebViewActivity.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.FishLiveEntity;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

/**
 * 首页视频直播
 */
public class HomeLiveVideoAdapter extends SimplePositionAdapter<FishLiveEntity> {

    public HomeLiveVideoAdapter(Context context) {
        super(context, R.layout.item_home_live);
    }

    @Override
    public void getView(ViewHolder holder, final FishLiveEntity item, int position) {

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.home_live_img);
        LinearLayout mLl = (LinearLayout) holder.getView(R.id.ll_live);
        mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string as the first argument and the entry's URL as the page to
                // open.
                WebViewActivity.startAction(context, "", item.getUrl());
            }
        });
        FrescoImgUtil.loadImage(item.getIndeximage(), simpleDraweeView);

        TextView txTitle = holder.getView(R.id.home_live_title);
        // Prefixing "" shows a null title as "null" instead of throwing.
        txTitle.setText("" + item.getTitle());
    }
}
