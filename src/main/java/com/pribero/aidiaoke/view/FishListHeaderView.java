/*
 * A list header with a search field and a selector label. setEditListener hooks a text watcher
 * onto the search field. A tap on the selector logs a marker and then runs dd, which times a 10000
 * by 10000 empty nested loop on the click's thread and logs the result.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.widget.ClearEditText;

public class FishListHeaderView extends LinearLayout {

	private ClearEditText editText;
	private View mView;
	//选择
	private TextView txSelector;

	public FishListHeaderView(Context context){
		super(context);
		mView =
				LayoutInflater.from(context).inflate(R.layout.view_fish_list_header, null);
		addView(mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		editText = (ClearEditText) mView.findViewById(R.id.fish_header_search);
		txSelector = (TextView) mView.findViewById(R.id.fish_list_header_selector);

		txSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				LogUtil.d("=============" );
				dd();
			}
		});

	}

	/**
	 * 添加监听
	 * @param textWatcher
	 */
	public void setEditListener(TextWatcher textWatcher){
		// addTextChangedListener adds rather than replaces, so each call stacks another watcher on
		// the field.
		editText.addTextChangedListener(textWatcher);
	}


	// 计时并打印一个空的双重循环所耗时间
	private void dd(){
		// end stays 0 unless the last iteration is reached; it is set only when both i and k equal
		// 9999.
		long end = 0;
		long start = System.currentTimeMillis();

		int count  = 10000;
		for (int i = 0; i <count; i++){
			for (int k = 0; k <count; k ++){
				if (i == count - 1 && k ==count - 1){
					end = System.currentTimeMillis();
				}
			}
		}

		LogUtil.d("====" + end);
		LogUtil.d("====" + start);
		// The logged difference is the loop's run time in milliseconds.
		LogUtil.d("====" + (end - start));

	}

}
