/*
 * A plain helper, not a View, that drives a title bar already present in an Activity's layout. The
 * constructor finds the bar's views by id in that activity, so the content view must be set first.
 * It then wires the back text to finish the activity. The other methods set the title text, label
 * or show the right-hand texts and images with optional listeners, hide groups of them, and change
 * the bar background.
 */
package com.pribero.aidiaoke.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;

public class TitleBarView {

	private TextView back;

	private TextView txTitle;

	private TextView btnRight;

	private TextView btnRight2;

	private TextView btnRight1;

	private ImageView imageView2;

	private RelativeLayout mLlTitleBg;

	private Activity activity;
	private LinearLayout itemTitle;

	private ImageView btnRightImageView = null;

	public TitleBarView(Activity activity) {
		this.activity = activity;
		init(activity);
		goBack();
	}

	/**
	 * An id missing from the current layout leaves its field null. The setRight* methods check for
	 * null. cancelRight*, the title setters, setRightDrawable and goBack assume their views exist.
	 */
	private void init(Activity activity) {
		btnRightImageView = (ImageView) activity
				.findViewById(R.id.topbor_right_image);
		back = (TextView) activity.findViewById(R.id.topbar_back);
		txTitle = (TextView) activity.findViewById(R.id.topbar_title);
		btnRight = (TextView) activity.findViewById(R.id.topbar_right);
		btnRight1 = (TextView) activity.findViewById(R.id.topbar_right1);
		btnRight2 = (TextView) activity.findViewById(R.id.topbar_right2);
		imageView2 = (ImageView) activity
				.findViewById(R.id.topbar_right_image2);
		mLlTitleBg = (RelativeLayout) activity.findViewById(R.id.rl_title);
		itemTitle = (LinearLayout) activity.findViewById(R.id.topbar_title_item);
	}

	/**
	 * 设置title的背景
	 * 
	 * @param colorId
	 */
	public void setTitleBg(int colorId) {
		// Takes a resource id, such as a color or drawable, not a color value.
		mLlTitleBg.setBackgroundResource(colorId);
	}

	/**
	 * 设置title的背景
	 * 
	 * @param colorstr
	 */
	public void setTitleBg(String colorstr) {
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for text it cannot parse.
		mLlTitleBg.setBackgroundColor(Color.parseColor(colorstr));
	}

	/**
	 * 取消图标
	 */
	public void cancelRight() {
		// Hides both right-hand groups: group 1 is btnRight, btnRight1 and the right image; group
		// 2 is btnRight2 and imageView2.
		cancelRight1();
		cancelRight2();
	}

	/**
	 * 取消右边图标2
	 */
	public void cancelRight2() {
		btnRight2.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
	}

	/**
	 * 取消右边图标1
	 */
	public void cancelRight1() {
		btnRight.setVisibility(View.GONE);
		btnRight1.setVisibility(View.GONE);
		btnRightImageView.setVisibility(View.GONE);
	}

	/**
	 * 取消左边图标
	 * */
	public void cancleLeftButton() {
		back.setVisibility(View.GONE);
	}

	// 设置left
	public void setLeftTitle(String leftText) {
		// Adding "" turns a null argument into the text "null"; setTitle does the same.
		back.setText(leftText + "");
	}

	// 设置title
	public void setTitle(String text) {
		txTitle.setText("" + text);
	}

	// go back
	public void goBack() {
		// Replaces any earlier click listener on the back view, so calling it again restores
		// finish-on-back.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
	}

	public void setRight(String right) {
		if (btnRight != null) {
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText(right);
		}

	}

	/**
	 * Shows and labels first, then attaches the listener; the other two-argument setters follow
	 * the same pattern.
	 */
	public void setRight(String right, View.OnClickListener listener) {
		if (btnRight != null) {
			setRight(right);
			btnRight.setOnClickListener(listener);
		}
	}

	public void setRight1(String right1) {
		if (btnRight1 != null) {
			btnRight1.setVisibility(View.VISIBLE);
			btnRight1.setText(right1);
		}
	}

	public void setRight1(String right1, View.OnClickListener listener) {
		if (btnRight1 != null) {
			setRight1(right1);
			btnRight1.setOnClickListener(listener);
		}
	}

	public void setRight2(String right2) {
		if (btnRight2 != null) {
			btnRight2.setVisibility(View.VISIBLE);
			btnRight2.setText(right2);
		}
	}

	public void setRight2(String right2, View.OnClickListener listener) {
		if (btnRight2 != null) {
			setRight2(right2);
			btnRight2.setOnClickListener(listener);
		}
	}

	/**
	 * All four drawables must be non-null, since each one gets setBounds. setCompoundDrawables
	 * uses each drawable's bounds as given, so without them the drawables have no size.
	 */
	public void setRightDrawable(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		// 这一步必须要做,否则不会显示.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		bottom.setBounds(0, 0, bottom.getMinimumWidth(),
				bottom.getMinimumHeight());
		btnRight.setCompoundDrawables(left, top, right, bottom);
	}

	public void setRightImage(int resid) {
		if (btnRightImageView != null) {
			btnRightImageView.setVisibility(View.VISIBLE);
			btnRightImageView.setImageResource(resid);
		}
	}

	public void setRightImage(int resid, View.OnClickListener listener) {
		if (btnRightImageView != null) {
			setRightImage(resid);
			btnRightImageView.setOnClickListener(listener);
		}
	}

	public void setRightImage2(int resid) {
		if (imageView2 != null) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(resid);
		}
	}

	public void setRightImage2(int resid, View.OnClickListener listener) {
		if (imageView2 != null) {
			setRightImage2(resid);
			imageView2.setOnClickListener(listener);
		}
	}

	public TextView getBack() {
		return back;
	}

	public TextView getTxTitle() {
		return txTitle;
	}

	public TextView getBtnRight() {
		return btnRight;
	}

	public ImageView getBtnRightImageView() {
		return btnRightImageView;
	}

	public TextView getBtnRight2() {
		return btnRight2;
	}

	public LinearLayout getItemTitle() {
		return itemTitle;
	}
	
	/**
	 * Toggles only topbar_title_item; the background layout rl_title stays visible.
	 */
	public void hideTopbar(boolean isHide){
		if (itemTitle!=null) {
			if (isHide) {
				itemTitle.setVisibility(View.GONE);
			}else {
				itemTitle.setVisibility(View.VISIBLE);
			}
		}
	}

}
