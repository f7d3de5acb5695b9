/*
 * Shows a swipeable full-screen list of pictures taken from a JSON extra, along with the current
 * picture's title, description and a page counter, plus share and download actions. initView reads
 * the extras through getIntentInfo, looks up views and creates the handler; initData relies on
 * those to add the pager, jump to the start index and fill the labels. The page-change listener
 * keeps index in step with the visible page, and both share and download act on the picture at
 * index. Download runs on a DownloadPicThread that reports back through handler, where message
 * 10001 triggers a media scan of the saved file.
 */
package com.pribero.aidiaoke.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.PictureAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.img.PhotoPicture;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.DownloadPicThread;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.file.BaseFileUtils;
import com.pribero.aidiaoke.util.shareUtil;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;
import com.pribero.aidiaoke.widget.photoview.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 图片详情界面
 */
public class PicturePlayerActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private PictureAdapter samplePagerAdapter;
    /**
     * Position of the picture on screen; starts from the intent's value, is updated by
     * onPageSelected and is read by share and download.
     */
    private int index = 0;
    private TextView txTitle, txDesc, txPage, back;
    private ImageView share;
    /**
     * pageSize is the image count as text, computed once in getIntentInfo; title is used as the
     * share title.
     */
    private String pageSize, title;
    private LinearLayout pView;
    /**
     * Starts as an empty list; getIntentInfo replaces it with the parsed list.
     */
    private List<PhotoPicture> images = new ArrayList<>();

    /**
     * 启动Activity
     *
     * @param activity 上下文
     * @param title    分享标题
     * @param index    初始显示的图片序号
     * @param images   图片列表的JSON
     */
    public static void startAction(Context activity, String title, String index, String images) {
        // index is passed as a decimal string; getIntentInfo parses it with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException there.
        Intent intent = new Intent(activity, PicturePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("images", images);
        activity.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.acitivity_picture;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        // Makes the status bar translucent over the picture and uses mViewNeedOffset, so that
        // field must already be bound at this point.
        StatusBarUtil.setTranslucentForImageView(this, 1, mViewNeedOffset);
        getIntentInfo();
        // The pager is created in code rather than in the layout and is added to pView in
        // initData.
        mViewPager = new HackyViewPager(this);
        pView = (LinearLayout) findViewById(R.id.picture_view);
        txTitle = (TextView) findViewById(R.id.picture_title);
        txDesc = (TextView) findViewById(R.id.picture_desc);
        txPage = (TextView) findViewById(R.id.topbar_title);
        share = (ImageView) findViewById(R.id.topbor_right_image);
        back = (TextView) findViewById(R.id.topbar_back);
        mTvDownload = (TextView) findViewById(R.id.tv_download);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        initHandler();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {
        pView.addView(mViewPager);
        samplePagerAdapter = new PictureAdapter(0);
        mViewPager.setAdapter(samplePagerAdapter);
        samplePagerAdapter.setPictureData(images);
        // setCurrentItem is called before the listener is attached, so the labels for the first
        // page are set here by hand; for example, index 2 of 5 images shows "3/5".
        mViewPager.setCurrentItem(index);
        txPage.setText((index + 1) + "/" + pageSize);
        // index must be inside images; an empty list or an out-of-range index throws here. Empty
        // title or description values leave the layout's text in place.
        if (!AppUtil.isEmpty(images.get(index).getDes())) {
            txDesc.setText(images.get(index).getDes());
        }
        if (!AppUtil.isEmpty(images.get(index).getTitle())) {
            txTitle.setText(images.get(index).getTitle());
        }
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("images");
        // A missing or non-numeric index extra throws before the images are parsed.
        index = Integer.parseInt(intent.getStringExtra("index"));
        title = intent.getStringExtra("title");
        try {
            // On a parse failure the stack trace is printed and images keeps its empty starting
            // list.
            images = JSONArray.parseArray(data, PhotoPicture.class);
            LogUtil.d("PicturePlayerActivity", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageSize = images.size() + "";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatches on view id. Share and download both use images.get(index), which is the page
        // onPageSelected last recorded. Each download gets a random UUID file name in the image
        // cache directory, so repeated downloads do not overwrite one another.
        if (view.getId() == R.id.topbar_back) {
            finish();
        } else if (view.getId() == R.id.topbor_right_image) {
            // 分享
            shareUtil.showShare(mContext, "all", title, images.get(index).getUrl(), title, images.get(index).getUrl(), images.get(index).getDes());
        } else if (view.getId() == R.id.tv_download) {
            // 下载
            new DownloadPicThread(images.get(index).getUrl(), BaseFileUtils.getImageCachePath(mBaseActivity) + UUID.randomUUID() + ".jpg", handler).start();
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // For example, position 0 in a list of 4 shows "1/4"; this uses the live list size,
            // while initData uses pageSize.
            txPage.setText((position + 1) + "/" + images.size());
            // Labels are only overwritten when the new page has text, so an empty title or
            // description leaves the previous page's text showing.
            if (!AppUtil.isEmpty(images.get(position).getDes())) {
                txDesc.setText(images.get(position).getDes());
            }
            if (!AppUtil.isEmpty(images.get(position).getTitle())) {
                txTitle.setText(images.get(position).getTitle());
            }
            // Updating index here points share and download at the page now in view.
            index = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Created in initHandler during initView, before any download can start.
     */
    private Handler handler;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout mViewNeedOffset;
    private TextView mTvDownload;

    private void initHandler() {
        // Handler(Callback) binds to the looper of the calling thread, here the UI thread during
        // initView, so the callback can show a toast.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // For message 10001, msg.obj is expected to hold the saved file's path; other
                    // codes are ignored.
                    case 10001:
                        //发送广播通知系统去扫描
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scanner broadcast takes a file URI of the saved image so the
                        // system media store picks it up.
                        Uri uri = Uri.fromFile(new File(msg.obj.toString()));
                        scannerIntent.setData(uri);
                        sendBroadcast(scannerIntent);
                        showToast("保存成功");
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // because it is not overridden.
                return false;
            }
        });
    }
}
