/*
 * Each page is a new SimpleDraweeView that instantiateItem adds to the container and returns as
 * the pager's key object. isViewFromObject therefore compares by identity, and destroyItem removes
 * that same view again.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.BannerEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

import java.util.ArrayList;

/**
 * Banner pages for AdveViewPager. The page count is size*1000 so the auto loop looks endless;
 * a page shows banner position % size. Tapping a page opens its appUrl in the web screen.
 * type 1 (home top banner) draws the image with rounded corners.
 */
public class AdverImageAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<BannerEntity> mList;
    private final int mType;

    public AdverImageAdapter(Context context, ArrayList<BannerEntity> list, int type) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0. A list that is given is kept by
        // reference, not copied.
        mList = list == null ? new ArrayList<BannerEntity>() : list;
        mType = type;
    }

    @Override
    public int getCount() {
        // Example: 3 banners give 3000 pages, and an empty list gives 0 pages.
        return mList.size() * 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 banners, page 1234 shows banner 1234 % 3 = 1, the second one.
        final BannerEntity entity = mList.get(position % mList.size());
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The image fills the page and is cropped around its centre instead of being letterboxed.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        if (mType == 1) {
            // All four corners get the same 6dp radius, converted to pixels for the loader.
            int r = AppUtil.dip2px(mContext, 6);
            FrescoImgUtil.loadImage(entity.getIndeximage(), imageView, r, r, r, r);
        } else {
            FrescoImgUtil.loadImage(entity.getIndeximage(), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner without an appUrl can still be tapped, but a tap does nothing.
                if (!AppUtil.isEmpty(entity.getAppUrl())) {
                    WebViewActivity.startAction(mContext, "", entity.getAppUrl());
                }
            }
        });
        container.addView(imageView);
        // Returning the view itself lets destroyItem cast the key object straight back to a View
        // to remove it.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
