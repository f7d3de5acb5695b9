/*
 * Screen for writing a comment and sending it, with optional images. Picked image paths are
 * compressed one at a time and handed to an upload queue. Each upload reply (request code 1107)
 * adds the server's original-image record to imgs and the local path to paths, and the grid
 * adapter shows them. Sending joins the imgs file values with "|" and posts them with the text,
 * info id, table and parent id under request code 1108. When that post succeeds, the screen
 * broadcasts a comment refresh notification and closes.
 */
package com.pribero.aidiaoke.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.UploadImagesAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.img.ImageEntity;
import com.pribero.aidiaoke.model.img.Original;
import com.pribero.aidiaoke.myinterface.OnCompressListener;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.ui.img.MultiImageSelectorActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.config.NDefineStatus;
import com.pribero.aidiaoke.util.image.ImageCompressAsyncTask;
import com.pribero.aidiaoke.util.image.ImageUploadQueue;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: ${评论发布}
 */

public class CommentPublishActivity extends BaseActivity implements UploadImagesAdapter.UploadImageLisenter {
    @Bind(R.id.comment_publish_content)
    EditText etContent;
    @Bind(R.id.comment_publish_images)
    NoScrollGridView mGridView;
    private UploadImagesAdapter imagesAdapter;
    private TitleBarView mTitleBarView;
    /**
     * All three are filled from the launching intent in initData. Each becomes null if its extra
     * is absent, because getStringExtra returns null for a missing key.
     */
    private String infoId = "";
    private String table = "";
    private String parentid = "";
    private static final int REQUEST_IMAGE = 201;//添加图片Result

    private ImageUploadQueue imgUploads;//逐张上传拍照或选择的图片
    /**
     * Uploaded originals returned by the server, in upload order; send reads their file values.
     * Must stay index-aligned with paths.
     */
    private List<Original> imgs = new ArrayList<Original>();
    /**
     * Local paths of the uploaded images, in the same order as imgs; the grid adapter is refilled
     * from this list.
     */
    private List<String> paths = new ArrayList<String>();

    /**
     * @param context
     * @param table    表名
     * @param infoId   资讯id
     * @param parentid 父评论id
     */
    public static void startAction(Context context, String table, String infoId, String parentid) {
        // The info id travels under the key "newsId". initData reads it back with the same key, so
        // the two must match.
        Intent intent = new Intent(context, CommentPublishActivity.class);
        intent.putExtra("newsId", infoId);
        intent.putExtra("table", table);
        intent.putExtra("parentid", parentid);
        context.startActivity(intent);

    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_comment_publish;
    }

    @Override
    public void initView() {
        // The queue gets the same mHttpUtil that the comment post uses, and onSuccess and onFail
        // advance it on request code 1107.
        imagesAdapter = new UploadImagesAdapter(this, R.layout.item_add_image, 0);
        imgUploads = new ImageUploadQueue(this, mHttpUtil);
        mGridView.setAdapter(imagesAdapter);
        imagesAdapter.setLisenter(this);

        mTitleBarView = new TitleBarView(this);
        mTitleBarView.setTitle("评论");
        mTitleBarView.setRight("发送", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }


    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
        // mTitleBarView is created in initView, so this must run after initView or setTitle would
        // hit a null reference.
        Intent intent = getIntent();
        table = intent.getStringExtra("table");
        infoId = intent.getStringExtra("newsId");
        parentid = intent.getStringExtra("parentid");
        // A non-empty parent id selects the first title; an empty or null one selects the second.
        if (!AppUtil.isEmpty(parentid)) {
            mTitleBarView.setTitle("写评论");
        } else {
            mTitleBarView.setTitle("回复评论");
        }
    }

    @Override
    public void addImage() {
        // Opens the image picker with the camera allowed, at most 9 per pick and select_count_mode
        // 0. The picked paths come back in onActivityResult under REQUEST_IMAGE.
        Intent intent = new Intent(mBaseActivity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void deleteImage(int position) {

        // Removes the same index from both lists so they stay aligned. An index outside either
        // list throws IndexOutOfBoundsException.
        imgs.remove(position);
        paths.remove(position);
    }

    @Override
    public void LookImage(int position) {

    }

    private void send() {
        // Trims the text first, so whitespace-only input counts as empty and stops the send before
        // the loading dialog opens.
        String etcontent = etContent.getText().toString().trim();
        if (AppUtil.isEmpty(etcontent)) {
            showToast("请输入评论内容");
            return;
        }
        showLoadingDialog("发送中...", false);
        // Joins every uploaded file value with "|" and leaves no trailing separator, e.g. files a,
        // b and c give "a|b|c". With no images the string stays empty.
        StringBuffer image = new StringBuffer();
        if (!AppUtil.isEmpty(imgs)) {
            for (int i = 0; i < imgs.size(); i++) {
                if (i != imgs.size() - 1) {
                    image.append(imgs.get(i).getFile() + "|");
                } else {
                    image.append(imgs.get(i).getFile());
                }
            }
        }
        // Posted under request code 1108. The loading dialog opened above is closed in onSuccess
        // or onFail.
        NewsHttpRequest.CommentPublish(1108, etcontent, image.toString(), infoId, table, parentid, "", mHttpUtil);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // Each selected path is compressed on its own. An exception for one path is
                    // logged and the loop continues with the rest.
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    for (String p : mSelectPath) {
                        try {
                            deallImg(p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    private void deallImg(String p) {
        // Compression runs as an async task. On success the compressed file's absolute path goes
        // into the upload queue; a null file shows a size toast and nothing is queued.
        ImageCompressAsyncTask.initImageCompressAsyncTask(this).setPathStr(p)
                .setOnCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            imgUploads.add(file.getAbsolutePath());
                        } else {
                            showToast("上传图片过大");
                        }
                    }
                }).execute();
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // The dialog is dismissed for every request code, upload replies included.
        dismissLoadingDialog();
        if (requestCode == 1107) {
            showToast("上传成功");
            // The path of the upload being answered is read before next moves the queue on.
            String uploadedPath = imgUploads.current();
            imgUploads.next();
            // The first entry of the parsed array is taken as this upload's original record.
            List<ImageEntity> originals = JSONArray.parseArray(data, ImageEntity.class);
            if (imagesAdapter != null) {
                imgs.add(originals.get(0).getOriginal());
                paths.add(uploadedPath);
                // The adapter is given the full paths list, not just the new path.
                imagesAdapter.addFirst(paths);
            }
        } else if (requestCode == 1108) {
            // Sends a "refresh_comment" entity on the "webEvent" channel before finishing, so
            // listeners on that channel can react to the new comment.
            getNotificationCenter().sendNotification("webEvent", NDefineStatus.setNdefineEntity(1, "refresh_comment", "0"));
            showToast("评论成功");
            finish();
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        showToast(errMsg);
        if (requestCode == 1107) {
            // A failed upload also advances the queue, so the remaining images still get their
            // turn.
            imgUploads.next();
        }
    }

}
