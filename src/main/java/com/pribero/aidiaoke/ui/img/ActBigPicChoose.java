/*
 * Full-screen pager over a list of local image paths, with a selection capped at a maximum count.
 * startAction packs the start position, the cap, the current selection and the image list into the
 * Intent. initView reads them and sets up the bars, and initEvents attaches the pager. updateBars
 * redraws the index, the check label and the upload count after every page change or toggle.
 * Upload posts the chosen paths as a JSON array through the application's notification center and
 * closes the screen.
 */
package com.pribero.aidiaoke.ui.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.photoview.HackyViewPager;
import com.pribero.aidiaoke.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multiimageselector.utils.FileUtils;

/**
 * 最近照片的大图浏览（从 PicChooseDialog 打开）：左右翻看，选中/取消当前图，点“上传”把选中的
 * 路径（JSON 数组）通过通知 "uploadPicture" 交给 PicChooseDialog 上传。
 */
public class ActBigPicChoose extends BaseActivity {

    /**
     * Intent extra keys shared by startAction and initView; both sides must use the same names.
     */
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_SELECTED = "selected_paths";
    private static final String EXTRA_ALL = "all_images";

    /**
     * Paths in the order of the incoming JSON array, leaving out entries without a path. The pager
     * and current both index into this list.
     */
    private final List<String> allPaths = new ArrayList<>();
    /**
     * Selected paths. toggleCurrent keeps new additions within maxCount, and contains checks keep
     * a path from being added twice.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    /**
     * Index into allPaths of the page on screen. It is kept between 0 and size-1 when the list is
     * non-empty.
     */
    private int current;
    private TextView tvIndex;
    private TextView tvCheck;
    private TextView tvUpload;

    /**
     * @param position       打开时显示的图片位置
     * @param maxCount       最多可选张数
     * @param selectedPaths  已选图片路径的 JSON 数组，没有时为 ""
     * @param allImagesJson  全部图片（Image 列表）的 JSON
     */
    public static void startAction(Context context, int position, int maxCount, String selectedPaths, String allImagesJson) {
        Intent intent = new Intent(context, ActBigPicChoose.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SELECTED, selectedPaths);
        intent.putExtra(EXTRA_ALL, allImagesJson);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_big_pic_choose;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Clamped to at least 1, so a zero or negative extra still allows one pick. A missing
        // extra defaults to 9.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 9));
        // Must run before the range check below, which tests current against the size of allPaths.
        readData(intent.getStringExtra(EXTRA_SELECTED), intent.getStringExtra(EXTRA_ALL));
        current = intent.getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range start, such as 5 for a 3-image list, falls back to the first image. With
        // an empty list, current stays 0.
        if (current < 0 || current >= allPaths.size()) {
            current = 0;
        }
        // 顶栏：返回、序号、选中
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.setTitleBg("#cc000000");
        titleBar.setRight("选择", this);
        tvIndex = titleBar.getTxTitle();
        // onClick tells the buttons apart by comparing the clicked view with these references.
        tvCheck = titleBar.getBtnRight();
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.vp_big_pic);
        pager.setAdapter(new BigPicAdapter());
        // Called before the listener is added, so jumping to the start page does not pass through
        // onPageSelected; updateBars in initData paints the first state.
        pager.setCurrentItem(current);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps current in step with the pager so that toggle and upload act on the
                // visible image.
                current = position;
                updateBars();
            }
        });
    }

    @Override
    public void initData() {
        updateBars();
    }

    @Override
    public void onClick(View v) {
        if (v == tvCheck) {
            toggleCurrent();
        } else if (v == tvUpload) {
            upload();
        }
    }

    /**
     * Reads the image paths from the JSON of Image objects (their "path" field) and the selection.
     */
    private void readData(String selectedJson, String allJson) {
        try {
            // Null elements and empty or missing path fields are skipped, so allPaths may be
            // shorter than the array.
            if (!TextUtils.isEmpty(allJson)) {
                JSONArray array = JSON.parseArray(allJson);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String path = obj == null ? null : obj.getString("path");
                    if (!TextUtils.isEmpty(path)) {
                        allPaths.add(path);
                    }
                }
            }
            if (!TextUtils.isEmpty(selectedJson)) {
                // The incoming selection is added as given, without comparing it to allPaths or to
                // maxCount.
                List<String> paths = JSON.parseArray(selectedJson, String.class);
                if (paths != null) {
                    selected.addAll(paths);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleCurrent() {
        // There is nothing to toggle when the list is empty, and allPaths.get would throw.
        if (allPaths.isEmpty()) {
            return;
        }
        String path = allPaths.get(current);
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            // Adding is refused once the cap is reached, for example a fourth pick when maxCount
            // is 3. Removing has no such check.
            if (selected.size() >= maxCount) {
                showToast(R.string.msg_amount_limit);
                return;
            }
            selected.add(path);
        }
        updateBars();
    }

    private void updateBars() {
        int total = allPaths.size();
        // Shows a 1-based position, so index 0 of 5 reads 1/5. An empty list shows nothing.
        tvIndex.setText(total == 0 ? "" : (current + 1) + "/" + total);
        // total > 0 guards the get call below against an empty list.
        boolean checked = total > 0 && selected.contains(allPaths.get(current));
        tvCheck.setText(checked ? "已选择" : "选择");
        // Counts the selection against the cap, for example 上传(2/9).
        tvUpload.setText("上传(" + selected.size() + "/" + maxCount + ")");
    }

    /**
     * 上传选中的图片；没有选中时上传当前这张
     */
    private void upload() {
        // Works on a copy so the selection itself is left untouched.
        ArrayList<String> paths = new ArrayList<>(selected);
        // With nothing selected but images present, the visible image is sent on its own.
        if (paths.isEmpty() && !allPaths.isEmpty()) {
            paths.add(allPaths.get(current));
        }
        if (paths.isEmpty()) {
            return;
        }
        try {
            // The payload is a JSON string array of file paths, for example ["/sdcard/a.jpg"].
            AdkApplication.instance.getNotificationCenter().sendNotification("uploadPicture", JSON.toJSONString(paths));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes even if sending threw, since the exception is only printed.
        finish();
    }

    /**
     * Builds one zoomable view per page, one page for each entry in allPaths.
     */
    private class BigPicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return allPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.getInstance().displayImage("file://" + allPaths.get(position), photoView,
                    FileUtils.getAvatarOptions());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Returns the view itself as the page key, which isViewFromObject compares by
            // identity.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view that the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
