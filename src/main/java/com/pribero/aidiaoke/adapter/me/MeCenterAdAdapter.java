/*
 * Shows ad entries under the "me" page as an icon with a title. A tap opens the login screen when
 * the entry requires login, otherwise its URL in the web page.
 */
package com.pribero.aidiaoke.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.AdListEntity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

/**
 * @desc  我的窗下的广告部分
 */
public class MeCenterAdAdapter extends SimplePositionAdapter<AdListEntity>  {
    BaseActivity baseActivity ;

    public MeCenterAdAdapter(Context context) {
        super(context, R.layout.item_me_ad);
        // The context must be a BaseActivity; any other context fails this cast when the adapter
        // is constructed.
        baseActivity = (BaseActivity)context;
    }

    @Override
    public void getView(ViewHolder holder, final AdListEntity item, int position) {
        SimpleDraweeView ivIcon = holder.getView(R.id.me_ad_icon);
        TextView txTitle = holder.getView(R.id.me_ad_title);
        RelativeLayout llItem = holder.getView(R.id.rl_bro);
        txTitle.setText(""+item.getTitle());
        FrescoImgUtil.loadImage(item.getImg(),ivIcon);

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // islogin == 1 routes to login instead of the URL. Any other value opens the URL
                // directly.
                if(item.getIslogin()==1) {
                    LoginActivity.startAction(baseActivity);
                }else{
                    WebViewActivity.startAction(context,"",item.getUrl());
                }
            }
        });
    }

}
