package com.pribero.aidiaoke.ui.img;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multiimageselector.bean.Image;
import me.nereo.multiimageselector.utils.FileUtils;

/**
 * 本地图片选择：九宫格列出相册图片（MediaStore），可带拍照格；单选点图即返回，多选最多
 * max_select_count 张，点“完成”返回。结果：RESULT_OK，"select_result" 为文件路径列表。
 */
public class MultiImageSelectorActivity extends Activity {

    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_SHOW_BIG_IMG = "is_show_big_img";
    private static final String EXTRA_RESULT = "select_result";
    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;

    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID};

    private boolean showCamera;
    private int maxCount;
    private int mode;
    private boolean showBigImg;
    private final ArrayList<String> resultList = new ArrayList<>();
    private final List<Image> images = new ArrayList<>();
    private ImageGridAdapter adapter;
    private TextView tvConfirm;
    private File tmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_SELECT_COUNT, 9));
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        showBigImg = intent.getBooleanExtra(EXTRA_SHOW_BIG_IMG, false);
        setContentView(buildContent());
        loadImages();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(getResources().getColor(R.color.theme_blue));
        TextView tvBack = barText("返回");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(tvBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = barText("选择图片");
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tvConfirm = barText("完成");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultList.isEmpty()) {
                    Toast.makeText(MultiImageSelectorActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    returnResult();
                }
            }
        });
        // Single mode returns on the first tap; there is nothing to confirm.
        tvConfirm.setVisibility(mode == MODE_SINGLE ? View.INVISIBLE : View.VISIBLE);
        bar.addView(tvConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new ImageGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    showCameraAction();
                    return;
                }
                Image image = adapter.getItem(position);
                if (image == null) {
                    return;
                }
                if (mode == MODE_SINGLE) {
                    resultList.clear();
                    resultList.add(image.path);
                    returnResult();
                } else if (showBigImg) {
                    showBigImage(image);
                } else {
                    toggle(image);
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateConfirm();
        return root;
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

    /**
     * 读取相册图片（最新的在前），跳过已不存在的文件
     */
    private void loadImages() {
        images.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?)",
                    new String[]{"image/jpeg", "image/png"},
                    IMAGE_PROJECTION[2] + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        images.add(new Image(path, name, time));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "读取相册失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(Image image) {
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else {
            if (resultList.size() >= maxCount) {
                Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(image.path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        if (tvConfirm != null) {
            tvConfirm.setText(resultList.isEmpty() ? "完成" : "完成(" + resultList.size() + "/" + maxCount + ")");
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(resultList));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 大图预览：点图片关闭，按钮选中/取消
     */
    private void showBigImage(final Image image) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage("file://" + image.path, iv, FileUtils.getAvatarOptions());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvSelect = barText(resultList.contains(image.path) ? "取消选择" : "选择");
        tvSelect.setBackgroundColor(getResources().getColor(R.color.theme_blue));
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(image);
                dialog.dismiss();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(40), Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, dp(15), dp(20));
        root.addView(tvSelect, params);
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * 拍照，照片存到临时文件
     */
    private void showCameraAction() {
        if (mode != MODE_SINGLE && resultList.size() >= maxCount) {
            Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            tmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
            tmpFile = null;
        }
        if (tmpFile != null && tmpFile.exists()) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && tmpFile != null && tmpFile.exists()) {
            // Let the gallery know about the new photo, then hand it back with the selection.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tmpFile)));
            if (mode == MODE_SINGLE) {
                resultList.clear();
            }
            resultList.add(tmpFile.getAbsolutePath());
            returnResult();
        } else if (tmpFile != null) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            tmpFile = null;
        }
    }

    /**
     * 九宫格：可选的拍照格 + 图片
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Image getItem(int position) {
            int index = showCamera ? position - 1 : position;
            return index >= 0 && index < images.size() ? images.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? (parent.getWidth() - dp(4)) / 3 : dp(110);
            if (getItemViewType(position) == 0) {
                TextView camera = convertView instanceof TextView ? (TextView) convertView : new TextView(MultiImageSelectorActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.parseColor("#555555"));
                camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return camera;
            }
            CellHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof CellHolder)) {
                holder = new CellHolder();
                FrameLayout cell = new FrameLayout(MultiImageSelectorActivity.this);
                holder.image = new ImageView(MultiImageSelectorActivity.this);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setBackgroundColor(Color.LTGRAY);
                cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                holder.check = new TextView(MultiImageSelectorActivity.this);
                holder.check.setGravity(Gravity.CENTER);
                holder.check.setTextColor(Color.WHITE);
                holder.check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.RIGHT);
                cp.setMargins(0, dp(5), dp(5), 0);
                cell.addView(holder.check, cp);
                cell.setTag(holder);
                convertView = cell;
            } else {
                holder = (CellHolder) convertView.getTag();
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            final Image image = getItem(position);
            ImageLoader.getInstance().displayImage("file://" + image.path, holder.image, FileUtils.getAvatarOptions());
            if (mode == MODE_SINGLE) {
                holder.check.setVisibility(View.GONE);
                holder.image.clearColorFilter();
            } else {
                boolean selected = resultList.contains(image.path);
                holder.check.setVisibility(View.VISIBLE);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setStroke(dp(1), Color.WHITE);
                bg.setColor(selected ? getResources().getColor(R.color.theme_blue) : Color.parseColor("#44000000"));
                holder.check.setBackground(bg);
                holder.check.setText(selected ? "✓" : "");
                if (selected) {
                    holder.image.setColorFilter(Color.parseColor("#66000000"));
                } else {
                    holder.image.clearColorFilter();
                }
                // With the big-image mode a tap on the picture previews it; the circle selects.
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(image);
                    }
                });
            }
            return convertView;
        }
    }

    private static class CellHolder {
        ImageView image;
        TextView check;
    }
}
