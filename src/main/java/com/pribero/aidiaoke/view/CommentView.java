/*
 * A comment box that slides up from the bottom, holding a text field and an image grid. It
 * collects trimmed text and the attached images, kept as Original entries with matching path
 * strings. On send it posts both through NewsHttpRequest, together with the ids stored by
 * setCommentInfo. showView and canclePop animate the inner item in and out, and canclePop can also
 * wipe the typed text and images. Call setCommentInfo before the send button is used, since the
 * ids start as empty strings.
 */
package com.pribero.aidiaoke.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.UploadImagesAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.img.Original;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:底部弹出评论 页面
 */
public class CommentView extends LinearLayout {

    private ClearEditText etContent;          //输入框
    private TextView txSend;
    private UploadImagesAdapter mUploadImagesAdapter;
    /**
     * Parallel to paths: the entry at index i here belongs to the path at index i there, so both
     * lists must always be added to and removed from together.
     */
    private List<Original> imgs = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    /**
     * Empty until setCommentInfo runs; send passes whatever is held here at click time.
     */
    private String infoId = "";	private String table = "";	private String parentid = "";
    private GridView mGridView;
    private LinearLayout itemComment;

    private BaseActivity mContext;
    private View mView;

    public CommentView(BaseActivity context){
        super(context);
        mContext = context;
        //从布局文件中获取视图
        mView =
                LayoutInflater.from(mContext).inflate(R.layout.view_web_comment, null);
        // The view must be added before init, because init looks up the grid and comment item
        // through this layout's own findViewById, which only searches attached children.
        addView(mView,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        init();
    }

    private void init(){
        //获取控件
        txSend = (TextView) mView.findViewById(R.id.web_comment_send);
        etContent = (ClearEditText) mView.findViewById(R.id.web_comment_content);
        mGridView = (GridView) findViewById(R.id.web_comment_images);
        itemComment = (LinearLayout) findViewById(R.id.video_comment_item);
        // The adapter gets the host activity, the add-image item layout and the value 1; images
        // reach it through addImage.
        mUploadImagesAdapter = new UploadImagesAdapter(mContext,R.layout.item_add_image, 1);
        mGridView.setAdapter(mUploadImagesAdapter);
        txSend.setOnClickListener(mContext);

        // A tap on the root view closes the box with type 0, so the typed text and images survive
        // for the next showView.
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                canclePop(0);
            }
        });

        // A view keeps a single click listener, so this one, which calls send, replaces the
        // activity set on the line above.
        txSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /***
     * 设置回调函数
     * @param uploadListener
     */
    public void setUploadListener(UploadImagesAdapter.UploadImageLisenter uploadListener){
        if (mUploadImagesAdapter != null)
            mUploadImagesAdapter.setLisenter(uploadListener);
    }

    /**
     * 关闭PopWindow
     * @param type     0 关闭，不清理数据    1 关闭，清理数据
     */
    public void canclePop(final int type) {
        // The exit animation plays on itemComment, not on mView; mView is hidden only once the
        // animation ends.
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.dialog_shopping_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The keyboard is dismissed as soon as the animation starts, so it does not stay
                // up over the closing box.
                AppUtil.clearInputMethod(etContent);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only type 1 clears state; any other value closes the box and keeps the text,
                // images and both lists.
                if (type == 1){
                    etContent.setText("");
                    mUploadImagesAdapter.removeAllData();
                    imgs.clear();
                    paths.clear();
                }
                // This hides mView; showView makes mView and itemComment visible again.
                mView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        itemComment.startAnimation(out);
    }

    /**
     * 显示View
     */
    public void showView(){
        // Both views are made visible because canclePop hides mView, and itemComment must be
        // visible for the enter animation to show.
        mView.setVisibility(VISIBLE);
        itemComment.setVisibility(VISIBLE);
        Animation mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.dialog_shopping_insert);
        itemComment.startAnimation(mShowAction);
    }

    /**
     * 添加图片
     * @param imageEntity
     */
    public void addImage(Original imageEntity, String path){
        // A null entry, path or adapter is ignored, so neither list gets an entry without its
        // pair.
        if (imageEntity == null || mUploadImagesAdapter == null || path == null )
            return;
        imgs.add(imageEntity);
        paths.add(path);
        // The whole paths list is passed, not just the new path, so the adapter receives every
        // path added so far.
        mUploadImagesAdapter.addFirst(paths);
    }

    /***
     * 移除图片
     * @param position
     */
    public void removeImage(int position){
        if (mUploadImagesAdapter == null )
            return;
        // The same index is removed from both lists to keep them aligned; an index outside the
        // lists throws IndexOutOfBoundsException.
        imgs.remove(position);
        paths.remove(position);
    }

    /***
     * 返回图片
     * @return
     */
    public String getImage(){
        // fastjson turns the entry list into a JSON array string; with no images this is "[]".
        return JSON.toJSONString(imgs);
    }

    /***
     * 返回评论内容
     * @return
     */
    public String getComment(){
        // Trimmed, so input made only of spaces comes back as "" and send treats it as empty.
        return etContent.getText().toString().trim();
    }

    /***
     * 设置评论信息
     * @param infoId
     * @param table
     * @param parentid
     */
    public void setCommentInfo(String infoId, String table, String parentid){
        this.infoId = infoId;
        this.table = table;
        this.parentid = parentid;
    }

    public void send() {
        String comment = getComment();  //评论内容
        // Example: input "  hi " becomes "hi" and is posted; input "   " becomes "" and only the
        // toast is shown.
        if (!AppUtil.isEmpty(comment)){
            // Sends the request code 1108, the trimmed text, the image JSON, the three stored ids
            // and an empty string through the activity's mHttpUtil.
            NewsHttpRequest.CommentPublish(1108, comment, getImage(), infoId, table, parentid, "", mContext.mHttpUtil);
        } else {
            mContext.showToast("请输入评论内容");
        }
    }
}
