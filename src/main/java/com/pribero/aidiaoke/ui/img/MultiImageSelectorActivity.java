/*
 * Grid picker over images listed from MediaStore, newest first, with an optional first cell that
 * opens the camera. initView reads the Intent options and builds the adapter around resultList,
 * which is passed to it as the live selection. A grid tap opens the camera, returns the image at
 * once in single mode, opens a large preview, or toggles the selection. The confirm button returns
 * the list. A camera shot is saved to a temporary file and returned along with the current
 * selection, or alone in single mode.
 */
package com.pribero.aidiaoke.ui.img;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.ImageGridAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.view.TitleBarView;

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
public class MultiImageSelectorActivity extends BaseActivity {

    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_SHOW_BIG_IMG = "is_show_big_img";
    private static final String EXTRA_RESULT = "select_result";
    /**
     * A mode of 0 means single pick. Any other value, including the default 1, means multi-select.
     */
    private static final int MODE_SINGLE = 0;
    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * Column order matters: loadImages refers to columns by index, with 0 the path, 1 the name, 2
     * the date added, 3 the MIME type and 4 the size.
     */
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
    /**
     * Selected file paths in tap order. The list is handed to the adapter and returned as the
     * result.
     */
    private final ArrayList<String> resultList = new ArrayList<>();
    private ImageGridAdapter adapter;
    private TextView tvConfirm;
    /**
     * Output file of the last capture request; it is cleared when the shot is cancelled or fails.
     */
    private File tmpFile;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The camera cell is shown unless the caller passes false.
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // At least 1, and 9 when the extra is missing.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_SELECT_COUNT, 9));
        // A missing extra gives 1, which means multi-select.
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        showBigImg = intent.getBooleanExtra(EXTRA_SHOW_BIG_IMG, false);
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.setTitle("选择图片");
        // Single mode returns on the first tap; there is nothing to confirm.
        if (mode != MODE_SINGLE) {
            titleBar.setRight("完成", this);
        }
        // Read in every mode, because updateConfirm and onClick both use it.
        tvConfirm = titleBar.getBtnRight();
        // The boolean tells the adapter about single mode. resultList is passed as the live list,
        // and this activity is the click listener, which is how tv_check taps reach onClick.
        adapter = new ImageGridAdapter(this, mode == MODE_SINGLE, resultList, this);
    }

    @Override
    protected void initEvents() {
        GridView grid = (GridView) findViewById(R.id.gv_image);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = adapter.getItem(position);
                // A null item is the camera cell that loadImages puts first when showCamera is
                // set.
                if (image == null) {
                    showCameraAction();
                } else if (mode == MODE_SINGLE) {
                    // Single mode replaces any earlier pick and returns at once.
                    resultList.clear();
                    resultList.add(image.path);
                    returnResult();
                } else if (showBigImg) {
                    showBigImage(image);
                } else {
                    // Without previews, a tap toggles the image directly.
                    toggle(image);
                }
            }
        });
    }

    @Override
    public void initData() {
        updateConfirm();
        loadImages();
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            // Confirming with nothing chosen shows a hint and keeps the screen open.
            if (resultList.isEmpty()) {
                showToast("请选择图片");
            } else {
                returnResult();
            }
        } else if (v.getId() == R.id.tv_check) {
            // The check view is expected to carry its Image as the view tag.
            toggle((Image) v.getTag());
        }
    }

    /**
     * 读取相册图片（最新的在前），跳过已不存在的文件
     */
    private void loadImages() {
        List<Image> images = new ArrayList<>();
        if (showCamera) {
            // A null placeholder at index 0 stands for the camera cell.
            images.add(null);
        }
        Cursor cursor = null;
        try {
            // Asks for JPEG and PNG images larger than 0 bytes, newest date first. The two ?
            // placeholders take the MIME types in order.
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
                    // Rows whose file no longer exists on disk are skipped.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        images.add(new Image(path, name, time));
                    }
                }
            }
        } catch (Exception e) {
            // On a failed query the grid still gets whatever rows were read before the error, plus
            // the camera cell.
            e.printStackTrace();
            showToast("读取相册失败");
        } finally {
            // The cursor is closed whether reading succeeded or failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after the finally block, so the grid is filled even when reading failed.
        adapter.setData(images);
    }

    private void toggle(Image image) {
        // Selection is by path, so the same file can be selected only once.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else {
            // A new pick is refused at the cap, for example a tenth pick with the default of 9.
            // Deselecting has no such check.
            if (resultList.size() >= maxCount) {
                showToast(R.string.msg_amount_limit);
                return;
            }
            resultList.add(image.path);
        }
        // Redraws the grid so the check marks follow resultList.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // For example 完成(3/9) with three picks, and plain 完成 when nothing is picked.
        tvConfirm.setText(resultList.isEmpty() ? "完成" : "完成(" + resultList.size() + "/" + maxCount + ")");
    }

    private void returnResult() {
        Intent data = new Intent();
        // A copy of resultList is put in the result Intent.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(resultList));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 大图预览：点图片关闭，按钮选中/取消
     */
    private void showBigImage(final Image image) {
        // A full-screen dialog rather than a new activity, so the selection state stays in this
        // instance.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_big_image);
        ImageView iv = (ImageView) dialog.findViewById(R.id.iv_big);
        ImageLoader.getInstance().displayImage("file://" + image.path, iv, FileUtils.getAvatarOptions());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvSelect = (TextView) dialog.findViewById(R.id.tv_select);
        // The label reflects the selection at the moment the dialog opens.
        tvSelect.setText(resultList.contains(image.path) ? "取消选择" : "选择");
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle may refuse at the cap; the dialog closes either way.
                toggle(image);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 拍照，照片存到临时文件
     */
    private void showCameraAction() {
        // In multi mode the photo is appended to the list, so the cap is checked before launching
        // the camera. Single mode replaces the selection, so no check is needed.
        if (mode != MODE_SINGLE && resultList.size() >= maxCount) {
            showToast(R.string.msg_amount_limit);
            return;
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app to handle the capture intent, startActivityForResult would throw, so the
        // method stops here with a message.
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            showToast(R.string.msg_no_camera);
            return;
        }
        try {
            // A failed create leaves tmpFile null, which the check below turns into an error
            // message.
            tmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
            tmpFile = null;
        }
        if (tmpFile != null && tmpFile.exists()) {
            // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
            // a thumbnail in the result data.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            showToast("图片错误");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handled here.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Success needs both RESULT_OK and an existing output file.
        if (resultCode == RESULT_OK && tmpFile != null && tmpFile.exists()) {
            // Let the gallery know about the new photo, then hand it back with the selection.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tmpFile)));
            // Single mode returns only the new photo; multi mode appends it to the current picks.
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
}
