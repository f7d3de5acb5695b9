/*
 * Drop-down list popup that lets the user pick a PortEntity. The constructor inflates the list,
 * attaches a PortPopAdapter and then wires the click handler; setData fills the adapter. A picked
 * item goes to the OnPopupWindowLister, which is also told when the popup is shown below an anchor
 * and when it is dismissed.
 */
package com.pribero.aidiaoke.view.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.fishing.PortPopAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.myinterface.OnPopupWindowLister;

import java.util.ArrayList;

public class PortPopView extends PopupWindow {

    private BaseActivity activity;
    private ListView mListView;
    private View mView;
    private PortPopAdapter portPopAdapter;
    private OnPopupWindowLister onPopupWindowLister;

    public PortPopView(BaseActivity activity) {
        this.activity = activity;
        initView();
        initEvent();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.view_fish_screen_pop, null);
        setContentView(mView);
        mListView = (ListView) mView.findViewById(R.id.fish_pop_list);
        //设置pop属性
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background, together with outside-touchable, lets a touch outside the popup
        // close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        portPopAdapter = new PortPopAdapter(activity);
        mListView.setAdapter(portPopAdapter);
    }

    /**
     * 点击事件
     */
    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selecting an item does nothing unless a listener is set; only then is the port
                // passed on and the popup closed, and that dismiss call also fires the listener's
                // dismiss callback.
                PortEntity portEntity = (PortEntity) parent.getItemAtPosition(position);
                if (portEntity != null) {
                    if (onPopupWindowLister != null) {
                        onPopupWindowLister.onSelect(portEntity);
                        PortPopView.this.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Hands the list straight to the adapter's addFirst; the ListView picks it up through that
     * adapter.
     */
    public void setData(ArrayList<PortEntity> arr) {
        portPopAdapter.addFirst(arr);
    }


    /**
     * 设置弹出、消失事件的监听
     */
    public void setOnPopupWindowLister(OnPopupWindowLister onPopupWindowLister) {
        this.onPopupWindowLister = onPopupWindowLister;
    }

    /**
     * Only this single-argument overload reports the show; other show methods inherited from
     * PopupWindow do not notify the listener.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //显示pop后通知弹出事件
        super.showAsDropDown(anchor);
        if (onPopupWindowLister != null) {
            onPopupWindowLister.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //隐藏后通知消失事件
        if (onPopupWindowLister != null) {
            onPopupWindowLister.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener l) {
        super.setOnDismissListener(l);
        if (onPopupWindowLister != null) {
            onPopupWindowLister.dismiss();
        }
    }
}
