/*
 * A vertical header that inflates the screening layout into itself. A tap on its screen label
 * opens FishScreenActivity. setTopLineHeadData shows a banner pager as the first child when it has
 * banner data, and removes it otherwise.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.home.BannerEntity;
import com.pribero.aidiaoke.ui.home.FishScreenActivity;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.ArrayList;

public class FishScreenView extends LinearLayout {

	private Context mContext;

	private View mView;


	private AdveViewPager adveViewPager;
	private TextView txScreen;

	public FishScreenView(Context context) {
		this(context, null);
	}

	public FishScreenView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		this.setOrientation(VERTICAL);
		mContext = context;
		// With this layout as the root, inflate attaches the layout and returns this view, so
		// mView is the view itself.
		mView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.view_fish_select, this);


		txScreen = (TextView) mView.findViewById(R.id.fish_screen);

		adveViewPager = new AdveViewPager(mContext);

		txScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent  intent = new Intent(mContext, FishScreenActivity.class);
				mContext.startActivity(intent);
			}
		});

	}

	
	/**
	 * 头条轮播 设置广告数据
	 * @param mImageIdAds
	 */
	public void setTopLineHeadData(ArrayList<BannerEntity> mImageIdAds){
		if (!AppUtil.isEmpty(mImageIdAds)){
			if (adveViewPager == null){
				adveViewPager = new AdveViewPager(mContext);
			}
			// The pager is removed before being re-added, because adding a view that already has a
			// parent throws IllegalStateException; this also keeps repeated calls from stacking
			// pagers.
			removeView(adveViewPager);
			addView(adveViewPager, 0);
			adveViewPager.setAdapter(mImageIdAds);
		} else {
			// Called with an empty or null list, this takes the banner out while keeping the pager
			// object for a later call.
			removeView(adveViewPager);
		}
	}


}
