/*
 * Full-screen viewer for one fishing post's images, started with a serialized FishListEntity and
 * the position of the image to open first. initView builds a HackyViewPager inside pictureView
 * with a PictureAdapter, and initEvents keeps the "n/total" counter current and lets a tap on a
 * picture hide or show the title and bottom bars together. initData gives the adapter the images,
 * jumps to the start position, and fills the tag cloud, date, source, title and counts. onClick
 * handles back and share.
 */
package com.pribero.aidiaoke.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.PictureAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.fishing.FishListEntity;
import com.pribero.aidiaoke.model.fishing.FishTag;
import com.pribero.aidiaoke.model.web.shareData;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.shareUtil;
import com.pribero.aidiaoke.util.statusbar.StatusBarUtil;
import com.pribero.aidiaoke.widget.TagCloudView;
import com.pribero.aidiaoke.widget.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActGetFishImg extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sutitle)
    TextView tvSutitle;
    @Bind(R.id.tv_search_title)
    TextView tvSearchTitle;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.picture_view)
    LinearLayout pictureView;
    @Bind(R.id.fish_list_hot)
    TagCloudView fishListHot;
    @Bind(R.id.ll_fish_type)
    LinearLayout llFishType;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout mViewNeedOffset;
    /**
     * Created in code and added to pictureView rather than bound from the layout.
     */
    ViewPager vpViewpager;
    private PictureAdapter pictureAdapter;//图片adapter
    private FishListEntity fishListEntity;
    /**
     * Zero-based position of the image shown first, read from the "index" extra.
     */
    private int index = 0;
    private boolean isShow = true;

    /**
     * The Bundle keys written here are the ones initView reads back.
     */
    public static void startActGetFishImg(Context mContext, FishListEntity fishListEntity, int index) {
        Intent intent = new Intent(mContext, ActGetFishImg.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fishListEntity", fishListEntity);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_get_fish_img;
    }

    @Override
    public void initView() {

        // Turns off the base class's isSetStatusBar flag and lets StatusBarUtil lay the status bar
        // over the image, passing mViewNeedOffset.
        isSetStatusBar = false;
        StatusBarUtil.setTranslucentForImageView(this, 1, mViewNeedOffset);
        fishListEntity = (FishListEntity) getIntent().getSerializableExtra("fishListEntity");
        index = getIntent().getIntExtra("index", 0);
        // finish() does not return here, so later calls still run and must allow for a null
        // entity.
        if (fishListEntity == null) {
            LogUtil.e("ActGetFishImg_fishListEntity 空");
            finish();
        }
        vpViewpager = new HackyViewPager(this);
        pictureView.addView(vpViewpager);
        // Type 3 shows the post's fish images, which initData hands over through setFishImageList.
        pictureAdapter = new PictureAdapter(3);
        vpViewpager.setAdapter(pictureAdapter);
        // Example: index 0 with 4 images reads "1/4". Like initData, this checks getImgs() for
        // null.
        if (fishListEntity != null && fishListEntity.getImgs() != null)
            tvSutitle.setText(index + 1 + "/" + fishListEntity.getImgs().size());
    }

    @Override
    protected void initEvents() {
        vpViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: moving to position 2 of five images shows "3/5", the same format as the
                // first counter set in initView.
                tvSutitle.setText(position + 1 + "/" + fishListEntity.getImgs().size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pictureAdapter.setPictureOnclickListener(new PictureAdapter.PictureOnclickListener() {
            @Override
            public void onclick() {
                // llBottom's visibility decides the direction, and both bars are set to match it.
                if (llBottom.isShown()) {
                    llBottom.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);

                } else {
                    llBottom.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (fishListEntity == null) {
            return;
        }
        if (fishListEntity.getImgs() != null) {
            pictureAdapter.setFishImageList(fishListEntity.getImgs());
            // Runs after the adapter has the list, so the pager can move to the zero-based start
            // position.
            vpViewpager.setCurrentItem(index);
        }
        // Tag names are copied in order into plain strings for the TagCloudView, and the cloud is
        // hidden when AppUtil.isEmpty reports no tags.
        List<FishTag> tags = fishListEntity.getFish();
        List<String> tag = new ArrayList<>();
        if (!AppUtil.isEmpty(tags)) {
            fishListHot.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                tag.add(tags.get(i).getName());
            }
            fishListHot.setTags(tag);
            // The tag listener is set but does nothing when a tag is tapped.
            fishListHot.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                }
            });
        } else {
            fishListHot.setVisibility(View.GONE);
        }
        // tvTitle shows the creation date; the post's title goes to tvSearchTitle, whose row
        // llFishType is hidden when the title is empty.
        tvTitle.setText(fishListEntity.getCreate_date());
        if (!AppUtil.isEmpty(fishListEntity.getSource())) {
            tvFrom.setVisibility(View.VISIBLE);
            tvFrom.setText(fishListEntity.getSource());
        } else
            tvFrom.setVisibility(View.GONE);
        if (!AppUtil.isEmpty(fishListEntity.getTitle())) {
            tvSearchTitle.setText(fishListEntity.getTitle());
            llFishType.setVisibility(View.VISIBLE);
        } else
            llFishType.setVisibility(View.GONE);
        // The counts are turned into strings because a bare int would be taken as a resource id by
        // setText.
        tvPraiseNum.setText(fishListEntity.getPraise_num() + "");
        tvCommentNum.setText(fishListEntity.getReply_num() + "");
    }


    @Override
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View v) {
        // Both ids are the views bound with this listener in the view binder.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The share dialog gets the "all" argument and the share data's content twice, as
                // text and as the last argument; without share data only a toast is shown.
                shareData shareInfo = fishListEntity.getShareData();
                if (shareInfo != null)
                    shareUtil.showShare(mContext, "all", shareInfo.getContent(), shareInfo.getImage(), shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getContent());
                else
                    showToast("暂无分享数据");

                break;
        }
    }
}
