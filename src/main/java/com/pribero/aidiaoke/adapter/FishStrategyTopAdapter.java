/*
 * Binds each strategy category tile. The category name goes into the text view, and Fresco loads
 * the icon URL into the image view.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.home.StrategyIconEntity;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

public class FishStrategyTopAdapter extends SimplePositionAdapter<StrategyIconEntity> {




    public FishStrategyTopAdapter(Context mContext) {
        super(mContext, R.layout.item_fishstrategy_top);
    }

    @Override
    public void getView(ViewHolder holder, final StrategyIconEntity item, int position) {
        SimpleDraweeView simpleDraweeView=holder.getView(R.id.iv_img);
        TextView mTvName=holder.getView(R.id.tv_name);
        // Concatenating with "" shows a null name as the text "null" instead of throwing.
        mTvName.setText(""+item.getClassName());
        FrescoImgUtil.loadImage(item.getIcon(),simpleDraweeView);

    }


}
