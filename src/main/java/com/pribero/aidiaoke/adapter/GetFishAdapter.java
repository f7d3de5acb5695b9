/*
 * Shows a catch's image URLs. A lone image is drawn full width at 16:9. Two or more images are
 * drawn as squares sized for three per row. The usable width is the screen width minus 20 dp,
 * computed once in each constructor.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.ScreenUtils;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.List;

/**
 * 钓鱼高手图片adapter
 */
public class GetFishAdapter extends BaseRvAdapter<String> {

    private int width;
    public GetFishAdapter(Context mContext) {
        super(mContext);
        // Both constructors compute the same width, so sizing is identical however the adapter is
        // built.
        width= ScreenUtils.getWight(mContext)- AppUtil.dip2px(mContext,20);
    }

    public GetFishAdapter(Context mContext, List<String> datas) {
        super(mContext, datas);
        width= ScreenUtils.getWight(mContext)- AppUtil.dip2px(mContext,20);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the one item layout returned by getItemLayoutID.
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, String bean, int position) {
       SimpleDraweeView imageView=holder.getView(R.id.item_fish_img);
        // The cast requires the image's parent in item_getfish_img to be a LinearLayout. The
        // existing params object is edited in place.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) imageView.getLayoutParams();
        LogUtil.e("======itemcount==========",""+getItemCount());
        // With several images each side is (width-30)/3, e.g. (1020-30)/3 = 330. A single image is
        // full width at 16:9, e.g. 1020x573.
        if(getItemCount()>1){
            params.width=(width-30)/3;
            params.height=(width-30)/3;
            imageView.setLayoutParams(params);
        }else {
            params.width=width;
            params.height=width*9/16;
            imageView.setLayoutParams(params);
        }
        FrescoImgUtil.loadImage(bean,imageView);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_getfish_img;
    }
}
