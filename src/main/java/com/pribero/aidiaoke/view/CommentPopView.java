/*
 * Shows a bottom comment box with a text field and an image grid, then posts the comment through
 * NewsHttpRequest. Callers first set the target with setCommentInfo, then call show, which dims
 * the host activity. Images are added and removed through addImage and removeImage, which keep
 * imgs and paths in matching order. Tapping send calls send, which builds the request from the
 * trimmed text and the joined image files. canclePop resets the content and closes the window, and
 * the dismiss listener restores full opacity.
 */
package com.pribero.aidiaoke.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.UploadImagesAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.img.Original;
import com.pribero.aidiaoke.model.web.WebCallBack;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部评论弹出
 */
public class CommentPopView extends PopupWindow {
    private TextView txSend;
    private ClearEditText etContent;
    private GridView mGridView;
    private UploadImagesAdapter mUploadImagesAdapter;
    private List<Original> imgs = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    /**
     * These defaults are sent if setCommentInfo is never called.
     */
    private String infoId = "1";
    private String table = "video";
    private String parentid = "";
    private String hintName = "说点什么吧...";//评论输入框的提示语
    private BaseActivity activity;
    private View mView;
    private WebCallBack callBack;
    private String from;//发评论的来源，是发布在哪个页面的评论
    private HttpUtil mHttpUtil;

    public CommentPopView(BaseActivity activity, String from, HttpUtil mHttpUtil) {
        super(activity);
        this.activity = activity;
        this.from = from;
        this.mHttpUtil = mHttpUtil;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.view_comment_pop, null);
        // 设置弹出窗体的View
        this.setContentView(mView);
        init();
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Keeps the keyboard open whenever the window has focus.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * Changes the host activity's window attributes, not the popup's. show sets 0.8 and the
     * dismiss listener sets 1, so every way of closing undoes the dimming.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        backgroundAlpha(activity, 0.8f); //0.0-1.0
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void init() {
        txSend = (TextView) mView.findViewById(R.id.web_comment_send);
        etContent = (ClearEditText) mView.findViewById(R.id.web_comment_content);
        mGridView = (GridView) mView.findViewById(R.id.web_comment_images);
        mUploadImagesAdapter = new UploadImagesAdapter(activity, R.layout.item_add_image, 1);
        mGridView.setAdapter(mUploadImagesAdapter);
        txSend.setOnClickListener(activity);
        // setOnClickListener keeps only the last listener, so taps go to send.
        txSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    public void setUploadListener(UploadImagesAdapter.UploadImageLisenter uploadListener) {
        if (mUploadImagesAdapter != null) {
            mUploadImagesAdapter.setLisenter(uploadListener);
        }
    }

    /**
     * Each file string is followed by "|", including the last one. For example, two images give
     * "a|b|". No images give "".
     */
    public String getImage() {
        String image = "";
        if (!AppUtil.isEmpty(imgs)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < imgs.size(); i++) {
                stringBuffer.append(imgs.get(i).getFile() + "|");
            }
            image = stringBuffer.toString();
        }
        return image;
    }

    public String getComment() {
        return etContent.getText().toString().trim();
    }

    public void setCommentInfo(String infoId, String table, String parentid) {
        setCommentInfo(infoId, table, parentid, "");
    }

    /**
     * An empty hintName, which the 3-argument overload passes, falls back to the default prompt.
     */
    public void setCommentInfo(String infoId, String table, String parentid, String hintName) {
        this.infoId = infoId;
        this.table = table;
        this.parentid = parentid;
        if (etContent != null) {
            if (!AppUtil.isEmpty(hintName)) {
                etContent.setHint("" + hintName);
            } else {
                etContent.setHint(this.hintName);
            }
        }
    }

    public void setCallback(WebCallBack callback) {
        this.callBack = callback;
    }

    public WebCallBack getCallBack() {
        return callBack;
    }

    /**
     * 提交评论
     */
    public void send() {
        String comment = getComment();
        // Text that is only spaces counts as empty after the trim in getComment, so it shows the
        // toast instead of posting.
        if (!AppUtil.isEmpty(comment)) {
            activity.showLoadingDialog();
            // 1108 is passed to the request along with mHttpUtil, and the loading dialog stays up
            // until the activity hides it.
            NewsHttpRequest.CommentPublish(1108, comment, getImage(), infoId, table, parentid, from, mHttpUtil);
        } else {
            activity.showToast("请输入评论内容");
        }
    }

    /**
     * 添加图片
     *
     * @param imageEntity
     */
    public void addImage(Original imageEntity, String path) {
        // Both lists grow together, so one index refers to the same image in each. The adapter
        // gets the whole paths list.
        if (imageEntity != null && mUploadImagesAdapter != null && path != null) {
            imgs.add(imageEntity);
            paths.add(path);
            mUploadImagesAdapter.addFirst(paths);
        }
    }

    /**
     * 删除一张图片
     *
     * @param position
     */
    public void removeImage(int position) {
        if (mUploadImagesAdapter != null) {
            // List.remove(int) removes by index. A position outside the list throws
            // IndexOutOfBoundsException.
            imgs.remove(position);
            paths.remove(position);
        }
    }

    /**
     * 取消该弹窗
     */
    public void canclePop() {
        AppUtil.clearInputMethod(mView);
        imgs.clear();
        paths.clear();
        etContent.setText("");
        // dismiss runs the dismiss listener, which restores the activity's opacity before the
        // adapter is emptied.
        dismiss();
        if (mUploadImagesAdapter != null) {
            mUploadImagesAdapter.removeAllData();
        }
    }
}
