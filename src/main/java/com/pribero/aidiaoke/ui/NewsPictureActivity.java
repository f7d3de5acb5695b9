package com.pribero.aidiaoke.ui;

import android.content.Context;
import android.content.Intent;

import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.util.AppUtil;

/**
 *
 * 头条图集
 */
public class NewsPictureActivity extends BaseActivity {
    @Override
    public int setlayoutResID() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {

    }

    public static void startAction(Context context, String newsId){
        Intent intent = new Intent(context,NewsPictureActivity.class);
        if(!AppUtil.isEmpty(newsId)) {
            intent.putExtra("newsId", newsId);
            context.startActivity(intent);
        }
    }
}
