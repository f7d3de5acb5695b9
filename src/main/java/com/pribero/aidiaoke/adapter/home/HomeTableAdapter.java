/*
 * Binds home-page category tabs, each shown as a fixed-size icon loaded through Fresco with the
 * entry's key as its label in black text. The size and colour are reapplied on every bind, so
 * recycled views always match.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.home.HomeTitleEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

public class HomeTableAdapter extends SimplePositionAdapter<HomeTitleEntity> {

    public HomeTableAdapter(Context context) {
        super(context, R.layout.item_fishstrategy_top);
    }

    @Override
    public void getView(ViewHolder holder, HomeTitleEntity item, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_img);
        // The icon is a 30dp square converted to pixels, so it looks the same size on every screen
        // density.
        int width = AppUtil.dip2px(context, 30);
        simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        TextView mTvName = holder.getView(R.id.tv_name);
        // Prefixing "" turns a null key into the text "null" rather than throwing.
        mTvName.setText("" + item.getKey());
        mTvName.setTextColor(context.getResources().getColor(R.color.black_tx));
        FrescoImgUtil.loadImage(item.getIconImage(), simpleDraweeView);
    }
}
