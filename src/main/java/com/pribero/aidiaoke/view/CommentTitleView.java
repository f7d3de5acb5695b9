/*
 * Header row for a comment list: it inflates a layout at screen width and shows a total count.
 * setCount writes the text only once the count view exists, and turns a null count into the text
 * "null".
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.AppUtil;

/**
 * 评论列表标题头
 */
public class CommentTitleView extends LinearLayout {

    private View mView;
    private TextView txCount;

    public CommentTitleView(Context context) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.item_comment_title, null);
        txCount = (TextView) mView.findViewById(R.id.comment_count_total);
        addView(mView,new LayoutParams(AppUtil.getWidth(context), LayoutParams.WRAP_CONTENT));

    }
    public void setCount(String count){
        if(txCount!=null){
            txCount.setText(""+count);
        }
    }
}
