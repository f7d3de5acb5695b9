/*
 * Shows a list of removable images, each sized to the width taken from AppUtil.getWidth with its
 * height set by the image's own aspect ratio. Every item shows a delete icon, and tapping it drops
 * that item from the adapter's data and redraws the list.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.img.NewsPictureImageEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

public class AllAdverImageAdapter extends SimplePositionAdapter<NewsPictureImageEntity> {

    /**
     * Read once when the adapter is built and reused as the width for every height calculation.
     */
    private int imgWidth;

    public AllAdverImageAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
        imgWidth = AppUtil.getWidth(context);
    }

    @Override
    public void removeView(int postion) {
        // Removes by index from the backing list; when data is empty, only the refresh runs.
        if (!AppUtil.isEmpty(data)) {
            data.remove(postion);
        }
        notifyDataSetChanged();
    }

    @Override
    public void getView(ViewHolder holder, NewsPictureImageEntity item, final int postion) {
        SimpleDraweeView mImageView = holder.getView(R.id.imgView);
        ImageView mIvColse = holder.getView(R.id.iv_del);
        // The delete icon is made visible on every bind, whatever the layout's default.
        mIvColse.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Height keeps the aspect ratio: a 1080 screen and a 800x600 image give 1080*600/800 =
        // 810. A zero width leaves the height as laid out.
        if (item.getImageHeight() > 0 && item.getImageWidth() > 0) {
            params.height = imgWidth * item.getImageHeight() / item.getImageWidth();
        }
        mImageView.setLayoutParams(params);
        FrescoImgUtil.loadImage(item.getImage(), mImageView);
        mIvColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which stays correct because
                // notifyDataSetChanged rebinds every row after a removal.
                removeView(postion);
            }
        });
    }
}
