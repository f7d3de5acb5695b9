/*
 * Builds and shows a focusable popup list of TitleEntity items near the top of the screen.
 * showPopupWindow must run before show, since show and dismiss do nothing while no window exists.
 * Each showPopupWindow call inflates a fresh layout and window but reuses the one adapter created
 * in the constructor.
 */
package com.pribero.aidiaoke.view.pop;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.TextSelectAdapter;
import com.pribero.aidiaoke.model.web.TitleEntity;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.List;

/**
 * Web选择按钮PopWindow
 */
public class TextSelectPopView {

    private Context mContext;
    private PopupWindow popupWindow;
    private TextSelectAdapter mAdapter;

    public TextSelectPopView(Context mContext) {
        this.mContext = mContext;
        mAdapter = new TextSelectAdapter(mContext, R.layout.item_banner_select);
    }

    /**
     * 创建PopWindow
     */
    public void showPopupWindow(List<TitleEntity> al, AdapterView.OnItemClickListener listener) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.view_textselect_pop, null);
        ListView mListView = (ListView) layout.findViewById(R.id.text_select_list);
        mListView.setAdapter(mAdapter);
        mAdapter.addFirst(al);
        mListView.setOnItemClickListener(listener);
        // The last argument makes the window focusable, so it takes key and touch focus while
        // open.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popwatcher", "onTouch : ");
                // Returning false only logs the touch and lets the window handle it normally.
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.lucency));
    }

    /**
     * 显示popupwindow
     */
    public void show(View view) {
        // Horizontally centred at the top, offset down by AppUtil.dip2px(mContext, 62).
        if (popupWindow != null) {
            //设置pop展示的地方
            popupWindow.showAtLocation(view, Gravity.CENTER | Gravity.TOP, 0, AppUtil.dip2px(mContext, 62));
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
