/*
 * Shows a news item's picture set in a swipeable pager, with an "n/N" counter and a caption for
 * each image. initView builds a HackyViewPager inside the shared picture layout and hides the
 * share and download controls. initEvents routes page changes to showPage, and initData attaches
 * an empty PictureAdapter and requests the pictures for the "newsId" extra. onSuccess parses the
 * JSON array, hands it to the adapter and shows the first page. mViewPager must exist before
 * initEvents and initData run.
 */
package com.pribero.aidiaoke.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.PictureAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.img.NewsPictureImageEntity;
import com.pribero.aidiaoke.net.config.HttpRequestCode;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;
import com.pribero.aidiaoke.widget.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 头条图集
 */
public class NewsPictureActivity extends BaseActivity {
    private ViewPager mViewPager;
    private PictureAdapter pictureAdapter;
    private TextView txTitle, txPage;
    /**
     * Starts empty and is replaced by the parsed response; showPage takes its size for the
     * counter.
     */
    private List<NewsPictureImageEntity> images = new ArrayList<>();

    @Override
    public int setlayoutResID() {
        // 与图片详情界面共用布局
        return R.layout.acitivity_picture;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        // Makes the status bar translucent, passing view_need_offset as the view that is pushed
        // below it.
        StatusBarUtil.setTranslucentForImageView(this, 1, findViewById(R.id.view_need_offset));
        // Created in code rather than in the layout, so it is null until initView runs.
        mViewPager = new HackyViewPager(this);
        ((LinearLayout) findViewById(R.id.picture_view)).addView(mViewPager);
        txTitle = (TextView) findViewById(R.id.picture_title);
        // The top bar title serves as the page counter.
        txPage = (TextView) findViewById(R.id.topbar_title);
        // 图集不分享、不保存
        findViewById(R.id.topbor_right_image).setVisibility(View.GONE);
        findViewById(R.id.tv_download).setVisibility(View.GONE);
        // The activity is the listener, and onClick closes the screen for this id.
        findViewById(R.id.topbar_back).setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    @Override
    public void initData() {
        // The adapter holds no pictures until onSuccess gives it the list.
        pictureAdapter = new PictureAdapter(2);
        mViewPager.setAdapter(pictureAdapter);
        // The answer arrives in onSuccess or onFail tagged with NEWS_PICTURES.
        NewsHttpRequest.newsPictures(HttpRequestCode.NEWS_PICTURES, getIntent().getStringExtra("newsId"), mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        super.onSuccess(requestCode, json);
        if (requestCode == HttpRequestCode.NEWS_PICTURES) {
            // The field is replaced, not appended to, so showPage counts the same list the adapter
            // was given.
            images = JSONArray.parseArray(json, NewsPictureImageEntity.class);
            pictureAdapter.setNewsPicture(images);
            // An empty result leaves the counter blank, because showPage(0) would call
            // images.get(0) on an empty list.
            if (!AppUtil.isEmpty(images)) {
                showPage(0);
            }
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // A failed request only shows its message, and the pager stays empty.
        showToast(errMsg);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.topbar_back) {
            finish();
        }
    }

    // "n/N" 与当前图片的标题；标题为空时保留上一张的
    private void showPage(int position) {
        // For example, position 0 of 5 images reads "1/5".
        txPage.setText((position + 1) + "/" + images.size());
        if (!AppUtil.isEmpty(images.get(position).getTitle())) {
            txTitle.setText(images.get(position).getTitle());
        }
    }

    public static void startAction(Context context, String newsId){
        Intent intent = new Intent(context,NewsPictureActivity.class);
        // With an empty id nothing is started, so this method never opens the screen without an id
        // to request.
        if(!AppUtil.isEmpty(newsId)) {
            intent.putExtra("newsId", newsId);
            context.startActivity(intent);
        }
    }
}
