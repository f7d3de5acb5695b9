package com.pribero.aidiaoke.ui.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.widget.photoview.HackyViewPager;
import com.pribero.aidiaoke.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multiimageselector.utils.FileUtils;

/**
 * 最近照片的大图浏览（从 PicChooseDialog 打开）：左右翻看，选中/取消当前图，点“上传”把选中的
 * 路径（JSON 数组）通过通知 "uploadPicture" 交给 PicChooseDialog 上传。
 */
public class ActBigPicChoose extends Activity {

    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_SELECTED = "selected_paths";
    private static final String EXTRA_ALL = "all_images";

    private final List<String> allPaths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 9));
        readData(intent.getStringExtra(EXTRA_SELECTED), intent.getStringExtra(EXTRA_ALL));
        current = intent.getIntExtra(EXTRA_POSITION, 0);
        if (current < 0 || current >= allPaths.size()) {
            current = 0;
        }
        setContentView(buildContent());
        updateBars();
    }

    /**
     * Reads the image paths from the JSON of Image objects (their "path" field) and the selection.
     */
    private void readData(String selectedJson, String allJson) {
        try {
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
                List<String> paths = JSON.parseArray(selectedJson, String.class);
                if (paths != null) {
                    selected.addAll(paths);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(15), 0, dp(15), 0);
        return tv;
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        // 顶栏：返回、序号、选中
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setBackgroundColor(Color.parseColor("#cc000000"));
        TextView tvBack = barText("返回");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top.addView(tvBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndex = barText("");
        top.addView(tvIndex, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tvCheck = barText("选择");
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        top.addView(tvCheck, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        HackyViewPager pager = new HackyViewPager(this);
        pager.setAdapter(new BigPicAdapter());
        pager.setCurrentItem(current);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateBars();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // 底栏：上传
        LinearLayout bottom = new LinearLayout(this);
        bottom.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        bottom.setBackgroundColor(Color.parseColor("#cc000000"));
        tvUpload = barText("上传");
        tvUpload.setTextColor(getResources().getColor(R.color.theme_blue));
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        bottom.addView(tvUpload, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    private void toggleCurrent() {
        if (allPaths.isEmpty()) {
            return;
        }
        String path = allPaths.get(current);
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        updateBars();
    }

    private void updateBars() {
        int total = allPaths.size();
        tvIndex.setText(total == 0 ? "" : (current + 1) + "/" + total);
        boolean checked = total > 0 && selected.contains(allPaths.get(current));
        tvCheck.setText(checked ? "已选择" : "选择");
        tvUpload.setText("上传(" + selected.size() + "/" + maxCount + ")");
    }

    /**
     * 上传选中的图片；没有选中时上传当前这张
     */
    private void upload() {
        ArrayList<String> paths = new ArrayList<>(selected);
        if (paths.isEmpty() && !allPaths.isEmpty()) {
            paths.add(allPaths.get(current));
        }
        if (paths.isEmpty()) {
            return;
        }
        try {
            AdkApplication.instance.getNotificationCenter().sendNotification("uploadPicture", JSON.toJSONString(paths));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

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
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
