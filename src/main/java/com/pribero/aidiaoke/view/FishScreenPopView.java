/*
 * A full-width popup holding a ListView of screening options supplied through FishPopAdapter.
 * addData loads one group of entries plus the currently checked name and group type. The selection
 * callback is passed straight to the adapter. A tap on either of the two container layouts
 * dismisses the popup.
 */
package com.pribero.aidiaoke.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.FishPopAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.fishing.FishScreenEntity;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.List;

public class FishScreenPopView extends PopupWindow {

	private View mView;
	private BaseActivity activity;
	private ListView mListView;
	private FishPopAdapter popAdapter;
	private LinearLayout item;
	private LinearLayout itemList;

	public FishScreenPopView(BaseActivity activity){
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView =
				inflater.inflate(R.layout.view_fish_screen_pop, null);

		this.setContentView(mView);
		mListView = (ListView) mView.findViewById(R.id.fish_pop_list);
		popAdapter = new FishPopAdapter(activity);
		mListView.setAdapter(popAdapter);

		item = (LinearLayout) mView.findViewById(R.id.fish_screen_item);
		itemList = (LinearLayout) mView.findViewById(R.id.fish_screen_item_d);

		// onClickListener is a field initializer, and Java runs those before the constructor body,
		// so it is already set here.
		item.setOnClickListener(onClickListener);
        itemList.setOnClickListener(onClickListener);

		init();
	}

	private void init(){
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is the screen height minus 120dp converted to pixels, leaving a strip of the
		// screen uncovered.
		this.setHeight(AppUtil.getHeight(activity) - AppUtil.dip2px(activity, 120));
		// Focusable, so the popup takes input while shown.
		this.setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	/***
	 * 设置透明
	 * @param context
	 * @param bgAlpha
	 */
	private void backgroundAlpha(Activity context, float bgAlpha)
	{
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Setting a window alpha together with FLAG_DIM_BEHIND changes how the activity's whole
		// window is drawn, not just the popup.
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/***
	 * 显示popwindow
	 * @param view
	 */
	public void show(View view){
		// Anchors the popup directly below the given view.
		showAsDropDown(view);
	}

	/***
	 * 添加数据
	 * @param data
	 * @param stType
	 */
	public void addData(List<FishScreenEntity> data, String ckName, int stType){
		if (popAdapter != null){
			// The entries are loaded first, then the checked name and the group type (1, 2 or 3
			// from FishScreenTopView) are handed to the adapter.
			popAdapter.addFirst(data);
			popAdapter.setCkName(ckName, stType);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};

	public void setFishScreenListener(FishPopAdapter.FishScreenListener fishScreenListener){
		if (popAdapter != null)
			popAdapter.setFishScreenListener(fishScreenListener);
	}
}
