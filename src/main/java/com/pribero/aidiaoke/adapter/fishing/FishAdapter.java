/*
 * Renders each post into one list row, showing author name, time, avatar, an optional source line,
 * reply count, a cloud of fish-name tags, an optional title and synopsis, a colored type label and
 * a horizontal strip of images. Every bind builds a fresh layout manager and GetFishAdapter for
 * the nested image list, so images never carry over between recycled rows. Tapping any image opens
 * the post's URL in WebViewActivity. The constructor's type decides whether tapping the avatar
 * opens the author's user center. Any exception during binding is printed and ends that row's
 * binding early.
 */
package com.pribero.aidiaoke.adapter.fishing;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.GetFishAdapter;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishTag;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.widget.DotTextView;
import com.pribero.aidiaoke.widget.TagCloudView;
import com.pribero.aidiaoke.widget.WrapContentHeightRecyclerView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FishAdapter extends BaseRvAdapter<FishcGroup> {

    /**
     * Checked inside the click handler at tap time rather than at bind time, so it applies equally
     * to every row.
     */
    private int type;//为 0 时点击头像进入个人主页

    public FishAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, FishcGroup bean, int position) {
        try {
            final FishcGroup fishcGroup = bean;
            holder.setText(R.id.tv_user_name, fishcGroup.getUsername());
            holder.setText(R.id.tv_time, fishcGroup.getCreate_date());
            DotTextView txFishType = (DotTextView) holder.getView(R.id.frv_fishtype);
            TextView txTitle = (TextView) holder.getView(R.id.tv_title);
            TextView txContent = (TextView) holder.getView(R.id.tv_content);
            TextView txFrom = (TextView) holder.getView(R.id.fish_from);
            // The else branch clears the text because rows are recycled. Without it, a row without
            // a source would still show the previous post's "来自" line.
            if (!AppUtil.isEmpty(fishcGroup.getSource())) {
                txFrom.setText("来自  " + fishcGroup.getSource());
            } else {
                txFrom.setText("");
            }
            holder.setText(R.id.fish_comment_num, "评论 " + fishcGroup.getReply_num());
            FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.getView(R.id.frv_list);
            SimpleDraweeView mImgUserHead = (SimpleDraweeView) holder.getView(R.id.iv_title_avatar); //头像
            FrescoImgUtil.loadImage(fishcGroup.getUser_img(), mImgUserHead);
            TagCloudView mTgHot = (TagCloudView) holder.getView(R.id.tg_hot);
            List<FishTag> tags = fishcGroup.getFish();
            List<String> tag = new ArrayList<>();
            // Tag names are copied in list order. When AppUtil.isEmpty reports no tags, the cloud
            // is hidden rather than re-filled, so a recycled row's old tags are never visible.
            if (!AppUtil.isEmpty(tags)) {
                mTgHot.setVisibility(View.VISIBLE);
                for (int i = 0; i < tags.size(); i++) {
                    tag.add(tags.get(i).getName());
                }
                mTgHot.setTags(tag);
            } else {
                mTgHot.setVisibility(View.GONE);
            }

            if (!AppUtil.isEmpty(fishcGroup.getTitle())) {
                txTitle.setText(fishcGroup.getTitle());
                txTitle.setVisibility(View.VISIBLE);
            } else {
                txTitle.setVisibility(View.GONE);
            }
            if (!AppUtil.isEmpty(fishcGroup.getSynopsis())) {
                txContent.setText(fishcGroup.getSynopsis());
                txContent.setVisibility(View.VISIBLE);
            } else {
                txContent.setVisibility(View.GONE);
            }

            // Appending "" turns the value into its string form before it is shown.
            txFishType.setText(fishcGroup.getTypeSource() + "");
            if (!AppUtil.isEmpty(fishcGroup.getColor())) {
                try {
                    // Colors arrive without the leading '#'. For example, "1E90FF" becomes
                    // "#1E90FF", and the same parsed value is used for the text and for
                    // setRadiusColor.
                    txFishType.setTextColor(Color.parseColor("#" + fishcGroup.getColor()));
                    txFishType.setRadiusColor(Color.parseColor("#" + fishcGroup.getColor()));
                } catch (Exception e) {
                    // A bad value is only logged. The label keeps the color it already had, which
                    // on a recycled row is the previous post's.
                    LogUtil.e("颜色解析出错");
                }
            }

            recyclerView.setVisibility(View.VISIBLE);
            // The orientation value 0 gives a horizontal strip. A new adapter per bind means the
            // following clear runs on an empty list and only the current post's images are added.
            WrapContentHeightRecyclerView contentHeightRecyclerView = new WrapContentHeightRecyclerView(mContext);
            contentHeightRecyclerView.setOrientation(0); // 横向
            recyclerView.setLayoutManager(contentHeightRecyclerView);
            GetFishAdapter mGetFishAdapter = new GetFishAdapter(mContext);
            recyclerView.setAdapter(mGetFishAdapter);
            mGetFishAdapter.clear();
            mGetFishAdapter.addFirst(fishcGroup.getImgs());
            recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                    // Every image position leads to the same post URL, and the empty string is
                    // passed as the page title.
                    WebViewActivity.startAction(mContext, "", fishcGroup.getUrl());
                }
            });
            //禁止滑动
            recyclerView.setEnabled(false);

            mImgUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached for every type, but only 0 opens the author's page
                    // by uid. Any other value leaves the tap with no effect.
                    if (type == 0) {
                        UserCenterMainActivity.startAction(mContext, fishcGroup.getUid());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_get_fish;
    }
}
