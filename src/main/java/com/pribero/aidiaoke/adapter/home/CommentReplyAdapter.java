/*
 * Binds the user's comment-reply feed into a RecyclerView through a single item layout. Each
 * ReplyEntity supplies three parts: the replier's name, date and avatar, the original post's
 * label, title and optional image, and the comment text. For type "two" the text combines the
 * second-level comment with an "@user:" quote of the first-level one as coloured HTML; otherwise
 * only the first-level content is shown. The post image width is fixed once at construction.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.me.CommentChild;
import com.pribero.aidiaoke.model.me.CommentReply;
import com.pribero.aidiaoke.model.me.Original;
import com.pribero.aidiaoke.model.me.ReplyEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

public class CommentReplyAdapter extends BaseRvAdapter<ReplyEntity> {

    private int width;

    public CommentReplyAdapter(Context context) {
        super(context);
        // Image width is the width from AppUtil.getWidth minus 120dp, computed once in the
        // constructor.
        width = AppUtil.getWidth(context) - AppUtil.dip2px(context, 120);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, matching the single layout returned by
        // getItemLayoutID.
        return 0;
    }

    @Override
    protected void onBindDataToView(BaseRvAdapter<ReplyEntity>.RvCommonViewHolder holder, ReplyEntity bean, int position) {

        TextView txName = (TextView) holder.getView(R.id.comment_name);
        TextView txData = (TextView) holder.getView(R.id.comment_time);
        TextView txLabel = (TextView) holder.getView(R.id.comment_label);
        TextView txTitle = (TextView) holder.getView(R.id.comment_title);
        SimpleDraweeView fishImg = (SimpleDraweeView) holder.getView(R.id.comment_fish_img);
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.comment_avatar);
        TextView txDesc = (TextView) holder.getView(R.id.comment_desc);
        View vDiv = holder.getView(R.id.comment_divider);

        CommentReply commentReply = bean.getReply();
        // Sets the image box to 16:9; a 600px width gives a height of 600*9/16 = 337 with integer
        // division.
        fishImg.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
        if (commentReply != null) {
            // Concatenating with "" shows a null name or date as the text "null" rather than
            // throwing.
            txName.setText("" + commentReply.getUsername());
            txData.setText("" + commentReply.getDate());
            FrescoImgUtil.loadImage(commentReply.getUserimage(), avatar);
        }

        Original original = bean.getOriginal();
        if (original != null) {
            txLabel.setText("" + original.getLabelContent());
            if (!AppUtil.isEmpty(original.getLabelBackground())) {
                // The server sends the colour without "#", so it is prefixed here;
                // Color.parseColor accepts only 6 or 8 hex digits and throws
                // IllegalArgumentException for anything else.
                txLabel.setBackgroundColor(Color.parseColor("#" + original.getLabelBackground()));
            }
            txTitle.setText("" + original.getTitle());

            // The post image and its divider appear only for module "quanzi" with a non-empty
            // image; otherwise both are removed from layout.
            if ("quanzi".equals(bean.getModule()) && !AppUtil.isEmpty(original.getImage())) {
                fishImg.setVisibility(View.VISIBLE);
                vDiv.setVisibility(View.VISIBLE);
                FrescoImgUtil.loadImage(original.getImage(), fishImg);
            } else {
                fishImg.setVisibility(View.GONE);
                vDiv.setVisibility(View.GONE);
            }
        }

        CommentChild oneComment = bean.getOneComment();
        CommentChild twoComment = bean.getTwoComment();

        if ("two".equals(bean.getType())) {

            String desc = "";
            if (twoComment != null) {
                // For "two", desc becomes "reply// <font color='#2d99f4'>@Ann</font>:original",
                // rendered with the @name in blue.
                desc = twoComment.getContent() + "// ";
            }

            if (oneComment != null) {
                desc = desc + "<font color='#2d99f4'>@" + oneComment.getUser() + "</font>:" + oneComment.getContent();
            }
            txDesc.setText(Html.fromHtml(desc));

        } else {
            // For any other type, only the first-level content is shown, as plain text without
            // HTML.
            if (oneComment != null) {
                txDesc.setText(oneComment.getContent() + "");
            }
        }
    }

    @Override
    public int getItemLayoutID(int viewType) {
        // The single layout used by all rows.
        return R.layout.item_user_comment;
    }
}
