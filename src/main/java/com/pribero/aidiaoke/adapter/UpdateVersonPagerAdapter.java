/*
 * A ViewPager adapter that shows a list of image URL strings as rounded Fresco images. Every page
 * has the same size: the screen width less 60 dp, by a height the caller supplies. setPictureData
 * appends URLs. instantiateItem inflates a page, sizes and loads its image, adds it to the
 * container and returns it, so isViewFromObject can match it by identity and destroyItem can
 * remove it.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersonPagerAdapter extends PagerAdapter {

    private int width, height;

    public UpdateVersonPagerAdapter(Context context, int height) {
        // The width is fixed once at construction, so a later change in screen width does not
        // resize pages.
        this.width = AppUtil.getWidth(context) - AppUtil.dip2px(context, 60);
        this.height = height;
    }

    private List<String> PhotoPicture = new ArrayList<>();

    public void setPictureData(List<String> im) {
        if (!AppUtil.isEmpty(im)) {
            PhotoPicture.addAll(im);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return PhotoPicture.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String photoPic = PhotoPicture.get(position);
        View v = null;
        SimpleDraweeView roundedImageView;

        v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.app_update_item_img, null);
        roundedImageView = (SimpleDraweeView) v.findViewById(R.id.image);

        // For a null entry the page is inflated and returned but never added to the container.
        if (photoPic != null) {
            try {
                int round = AppUtil.dip2px(container.getContext(), 6);
                roundedImageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                // The 6 dp radius is passed for the first two corner arguments and 0 for the last
                // two.
                FrescoImgUtil.loadImage("" + photoPic, roundedImageView, round, round, 0, 0);
                container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                // If sizing, loading or adding throws, a toast reports that the image could not be
                // fetched. The inflated view is still returned, though it may not be in the
                // container.
                Toast.makeText(container.getContext(), "获取图片失败", 0).show();
            }
        }

        return v;
    }
}
