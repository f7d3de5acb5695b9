/*
 * Shows a paged list of fishing posts and hosts the comment popup for them, with every network
 * result arriving in onSuccess or onFail keyed by request code. httpData sends request 5018 with
 * the current page and type, and each reply either adds rows and advances page or ends load-more.
 * Tapping a row, or an adapter call to fishIndesId, stores fishId, position and isUpdate, and the
 * next onResume sends request 5022 to refresh that row. comment() opens a CommentPopView, addImage
 * launches the image picker, and the picked images are compressed and queued for upload under
 * 1107, each returned URL being added to the popup.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.UploadImagesAdapter;
import com.pribero.aidiaoke.adapter.fishing.FishListAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishListData;
import com.pribero.aidiaoke.model.fishing.FishListEntity;
import com.pribero.aidiaoke.model.fishing.FishListStatus;
import com.pribero.aidiaoke.model.fishing.PraiseData;
import com.pribero.aidiaoke.model.fishing.ReplyData;
import com.pribero.aidiaoke.model.img.ImageEntity;
import com.pribero.aidiaoke.myinterface.OnCompressListener;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.ui.img.MultiImageSelectorActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.image.ImageCompressAsyncTask;
import com.pribero.aidiaoke.util.image.ImageUploadQueue;
import com.pribero.aidiaoke.view.CommentPopView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FishListFragment extends BaseListFragment implements FishListAdapter.FishListCommentListener,
        UploadImagesAdapter.UploadImageLisenter, FishListAdapter.FishIndexIdListener {

    /**
     * Next page to request: reset to 1 by pull refresh and raised only after a 5018 reply reports
     * more pages, so load more asks for the page after the last one received.
     */
    private int page = 1;
    private FishListAdapter mFishListAdapter;
    /**
     * Re-read from CacheUtil in initView and onResume, so a changed type takes effect on the next
     * list request.
     */
    private int type = 0;
    private CommentPopView mCommentView;
    private static final int REQUEST_IMAGE = 200;
    private ImageUploadQueue imgUploads; // 逐张上传图片，用来上传到服务器的
    private String fishId; // index Id页面渔汇详情的id，检查是否更改了点赞，评论对账，收藏 三种的值
    /**
     * Set when a post is opened and cleared only after a 5022 reply parses, so a failed status
     * request is sent again on the next onResume.
     */
    private boolean isUpdate;
    /**
     * Row that a 5022 status reply is written to; the parameters of the same name in onItemClick
     * and deleteImage shadow it.
     */
    private int position;

    @Override
    public void initView() {
        super.initView();
        mFishListAdapter = new FishListAdapter(mContext, mHttpUtil, this);
        imgUploads = new ImageUploadQueue(mContext, mHttpUtil);
        // This adapter is set on the recycler view after super.initView(), so row binding is done
        // by FishListAdapter rather than the base-class hooks.
        mFamiliarRecyclerView.setAdapter(mFishListAdapter);
        mFishListAdapter.setFishIndexIdListener(this);

        type = CacheUtil.getFishType(mContext);
        setLoadLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        type = CacheUtil.getFishType(mContext);
        // Only after a post was opened and its id stored; on first display fishId is null and
        // nothing is sent.
        if (isUpdate && fishId != null) {
            AdkHttpRequest.getFishListStatus(5022, fishId, mHttpUtil);
        }
    }

    /**
     * Left empty because FishListAdapter does the binding.
     */
    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }

    @Override
    public int setItemLayout(int viewType) {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        httpData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        httpData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        page = 1;
        httpData();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                onPullRefresh();
            }
        });
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        super.onItemClick(familiarRecyclerView, view, position);
        // The tapped position is given to the adapter and kept here so the later 5022 reply
        // updates this same row.
        mFishListAdapter.setIndex(position);
        this.position = position;
        isUpdate = true;
        FishListEntity fishListEntity = (FishListEntity) mFishListAdapter.getData().get(position);
        fishId = fishListEntity.getId();
        WebViewActivity.startAction(mContext, "", fishListEntity.getUrl());
    }

    private void httpData() {
        // Sends page and type as they stand when it is called; the reply is handled under 5018 in
        // onSuccess.
        AdkHttpRequest.fishList(5018, page, type, mHttpUtil);
    }

    @Override
    public void setDivider() {
        if (mFamiliarRecyclerView != null) {
            mFamiliarRecyclerView.setDividerHeight(1);
            mFamiliarRecyclerView.setDivider(getResources().getDrawable(R.color.fish_list_divider));
        }
    }

    /**
     * Compresses the picked image, then queues the compressed file for upload under request code
     * 1107; the queue keeps the local path so the comment view can show it beside the server URL.
     */
    private void deallImg(String path) {
        ImageCompressAsyncTask.initImageCompressAsyncTask(mContext)
                .setPathStr(path)
                .setOnCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imgUploads.add(file.getAbsolutePath());
                    }

                }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its chosen paths under "select_result".
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    // Each selected path is compressed and uploaded on its own.
                    for (String path : mSelectPath) {
                        try {
                            deallImg(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Both refresh indicators are stopped for every reply code, uploads and comments included,
        // before the switch.
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        dismissLoadingDialog();
        switch (requestCode) {
            case 5018:
                try {
                    setLoadLayoutState(0);
                    FishListData fishListData = JSONObject.parseObject(data, FishListData.class);
                    // page still holds the number just requested here, because it is raised only
                    // below.
                    mFishListAdapter.addData(page, fishListData.getData());
                    // Example: currentPage 2 of totalPage 5 makes page 3 and keeps load more on;
                    // currentPage 5 of 5 turns it off, with the last flag true only when rows came
                    // back.
                    if (fishListData.getPage().getCurrentPage() < fishListData.getPage().getTotalPage()) {
                        page++;
                        setLoadMoreEnabled(page, true, true);
                    } else {
                        setLoadMoreEnabled(page, false, !AppUtil.isEmpty(fishListData.getData()) ? true : false);
                    }
                } catch (Exception e) {
                    showToast("解析数据出错");
                    // A parse failure on the first page changes the full load layout, while on
                    // later pages it only marks load more as failed.
                    if (page == 1) {
                        setLoadLayoutState(2);
                    } else {
                        mCvRefreshListRecyclerView.loadMoreError();
                    }
                }
                break;
            case 1107:
                showToast("上传成功");
                // current() is read before next() so the local path paired with the server URL is
                // the one from the upload that just finished.
                String uploadedPath = imgUploads.current();
                imgUploads.next();
                // Only the first entry's original URL is passed to the popup.
                List<ImageEntity> originals = JSONArray.parseArray(data, ImageEntity.class);
                if (mCommentView != null) {
                    mCommentView.addImage(originals.get(0).getOriginal(), uploadedPath);
                }
                break;
            case 1108:
                showToast("发表评论成功");
                if (mCommentView != null) {
                    mCommentView.canclePop();
                }
                // The reply is parsed and handed to the adapter after the popup closes.
                ReplyData replyData = JSONObject.parseObject(data, ReplyData.class);
                mFishListAdapter.setReplyData(replyData);
                break;
            case 5019:
                mFishListAdapter.setCollect(true);
                break;
            case 5020:
                mFishListAdapter.setCollect(false);
                break;
            case 5021:
                try {
                    PraiseData praiseData = JSONObject.parseObject(data, PraiseData.class);
                    if (praiseData != null)
                        mFishListAdapter.setPraise(praiseData);
                } catch (Exception e) {
                    showToast("解析数据出错");
                }
                break;
            case 5022:
                try {
                    FishListStatus status = JSON.parseObject(data, FishListStatus.class);
                    // Uses the position stored by onItemClick or fishIndesId.
                    mFishListAdapter.setStatus(position, status);
                    isUpdate = false;
                } catch (Exception e) {
                    showToast("解析数据出错");
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        dismissLoadingDialog();
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
        // Any failure other than a first-page 5018, including uploads, comments and 5022, calls
        // loadMoreError on the list.
        if (page == 1 && requestCode == 5018) {
            setLoadLayoutState(2);
        } else {
            mCvRefreshListRecyclerView.loadMoreError();
        }
        showToast(errMsg);
        if (requestCode == 1107) {
            // A failed upload still advances the queue so the remaining images are sent; its image
            // is never added to the popup.
            imgUploads.next();
        }
    }

    @Override
    public void comment(String infoId, String parentId, String hintName) {
        // Created once and reused for each later comment; setCommentInfo retargets it every time.
        if (mCommentView == null) {
            mCommentView = new CommentPopView((BaseActivity) mContext, "true", mHttpUtil);
            mCommentView.setUploadListener(this);
        }
        String hint = "";
        // With no name the hint stays empty; otherwise the name follows a reply prefix.
        if (!AppUtil.isEmpty(hintName)) {
            hint = "回复：" + hintName;
        }
        mCommentView.setCommentInfo(infoId, "quanzi", parentId, hint);
        mCommentView.show(mFamiliarRecyclerView);
    }

    @Override
    public void addImage() {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // Up to 9 images in mode 0, with the camera option shown; the paths return in
        // onActivityResult under REQUEST_IMAGE.
        int maxNum = 9;
        intent.putExtra("max_select_count", maxNum);
        int mode = 0;
        intent.putExtra("select_count_mode",
                mode);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void deleteImage(int position) {
        if (mCommentView != null) {
            mCommentView.removeImage(position);
        }
    }

    @Override
    public void LookImage(int position) {

    }

    @Override
    public void fishIndesId(String id, int position) {
        // Sets the same state as onItemClick, so the next onResume fetches this post's status.
        this.fishId = id;
        this.position = position;
        isUpdate = true;
    }
}
