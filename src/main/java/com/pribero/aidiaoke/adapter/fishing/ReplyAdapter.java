/*
 * Renders each reply comment as one TextView built from clickable text segments. setTextMultClick
 * builds an ordered list of ParentCommentEntity objects, using the username field as the segment
 * text and the uid field as an action tag: commenter name, an optional "@parent" name, the
 * truncated message and an optional image marker. addClickPart joins them, swaps the image marker
 * for an icon, and gives each segment a ClickableSpan. Tag "-1" opens the picture viewer, "-2"
 * does nothing, and any other value opens that user's page. Tapping the row itself reports the
 * reply through the listener set with setListener.
 */
package com.pribero.aidiaoke.adapter.fishing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.fishing.CommentEntity;
import com.pribero.aidiaoke.model.fishing.ParentCommentEntity;
import com.pribero.aidiaoke.model.img.PhotoPicture;
import com.pribero.aidiaoke.ui.PicturePlayerActivity;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.MyImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends SimplePositionAdapter<CommentEntity> {

    private int index;
    /**
     * Optional callback for row taps; while it is null, tapping the row does nothing.
     */
    private FishListAdapter.FishListCommentListener listener;

    public ReplyAdapter(Context context) {
        super(context, R.layout.item_fish_reply_list);
    }

    public void setListener(FishListAdapter.FishListCommentListener listener) {
        this.listener = listener;
    }


    @Override
    public void getView(ViewHolder holder, final CommentEntity item, int position) {
        TextView mTtextView = holder.getView(R.id.fish_list_reply_tx);
        // Spans are built on every bind, so a recycled row never keeps the previous reply's
        // segments.
        setTextMultClick(mTtextView, item);
        mTtextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes an empty first argument, then the reply's own id and username, so the
                    // listener can start a reply to this comment.
                    listener.comment("", item.getId(), item.getUsername());
                }
            }
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }


    private void setTextMultClick(TextView textView, CommentEntity commentEntity) {
        List<ParentCommentEntity> praiseEntities = new ArrayList<>();
        ParentCommentEntity parentComment = new ParentCommentEntity();
        // The colon and two spaces become part of the name segment, so they are clickable and
        // coloured blue with the name.
        parentComment.setUsername(commentEntity.getUsername() + ":  ");
        parentComment.setUid(commentEntity.getUid());
        praiseEntities.add(parentComment);
        // Only a reply flagged "no" that carries parent info gets an "@name " segment; a null flag
        // is treated like a top-level comment.
        if (commentEntity.getIsParentComment() != null && commentEntity.getIsParentComment().equals("no")) {
            ParentCommentEntity parentComme = commentEntity.getParentCommentInfo();
            if (parentComme != null) {
                ParentCommentEntity parentCommentEntity = new ParentCommentEntity();
                parentCommentEntity.setUsername("@" + parentComme.getUsername() + " ");
                parentCommentEntity.setUid(parentComme.getUid());
                praiseEntities.add(parentCommentEntity);
            }
        }
        //一级评论内容处理
        ParentCommentEntity parentcontent = new ParentCommentEntity();
        String message = commentEntity.getMessage();
        // Messages over 90 characters are cut; a 120-character message becomes its first 90
        // characters plus "...", 93 in all.
        if (message.length() > 90) {
            message = message.substring(0, 90) + "...";
        }
        parentcontent.setUsername(message + "   ");
        // Tag "-2" marks the message as plain text: its span opens nothing and is drawn black.
        parentcontent.setUid("-2");
        praiseEntities.add(parentcontent);
        //添加图片图标
        if (!AppUtil.isEmpty(commentEntity.getImage())) {
            ParentCommentEntity parentimg = new ParentCommentEntity();
            // The "[aykImage]" marker is later covered by an icon span; tag "-1" makes the whole
            // segment open the picture viewer.
            parentimg.setUsername("[aykImage] 查看图片");
            parentimg.setUid("-1");
            praiseEntities.add(parentimg);
        }

        SpannableStringBuilder ssb = addClickPart(praiseEntities, commentEntity.getImage());
        textView.setText(ssb);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
        // segments are inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置部分文字点击事件
     * praiseEntities 用户列表
     */
    private SpannableStringBuilder addClickPart(List<ParentCommentEntity> praiseEntities, final List<PhotoPicture> pictures) {
        // Segments are joined in list order: name, optional @parent, message, optional image
        // marker.
        StringBuffer users_array = new StringBuffer();
        for (int i = 0; i < praiseEntities.size(); i++) {
            users_array.append(praiseEntities.get(i).getUsername());//拼接字符串
        }
        SpannableString spanStr = new SpannableString(users_array);
        //图片图标处理
        if (users_array.toString().contains("[aykImage]")) {
            // Only the first occurrence of the marker gets the icon.
            int start1 = users_array.toString().indexOf("[aykImage]");
            MyImageSpan imageSpan = new MyImageSpan(context, R.drawable.fish_image_icon);
            // The icon replaces exactly the ten marker characters; the following " 查看图片" text
            // stays visible.
            spanStr.setSpan(imageSpan, start1, start1 + "[aykImage]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ssb.append(spanStr);

        for (int i = 0; i < praiseEntities.size(); i++) {
            final String user_name = praiseEntities.get(i).getUsername();
            final String uid = praiseEntities.get(i).getUid();
            // The span start comes from a text search and takes the first match. With segments
            // "Tom:  " and "hi   ", the spans cover 0–6 and 6–11.
            int start = users_array.toString().indexOf(user_name);//开始位置
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (uid.equals("-1")) {
                        if (!AppUtil.isEmpty(pictures)) {
                            // Hands the reply's whole picture list to the viewer as a fastjson
                            // string; nothing opens if the list is empty.
                            PicturePlayerActivity.startAction(context, "", "0", JSON.toJSONString(pictures));
                        }
                    } else if (!uid.equals("-2")) {
                        UserCenterMainActivity.startAction(context, uid);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The message is drawn black and names and the image marker blue, all with the
                    // default link underline removed.
                    if (uid.equals("-2")) {
                        ds.setColor(context.getResources().getColor(R.color.black_tx));
                    } else {
                        ds.setColor(context.getResources().getColor(R.color.fish_blue));//文字颜色
                    }
                    ds.setUnderlineText(false);
                }
            }, start, start + user_name.length(), 0);
        }
        // Appends a single trailing space after the spanned text.
        return ssb.append(" ");
    }

    String message = "的角度看接口及刻录机进空间来看接口老极乐空间来看拉进来看见了看见极乐空间拉开距离极乐空间了来看看了了极乐空间就离开快乐据了解了看见了交打开就离开据了解了来看极乐空间拉开距离了接口老极乐空间来看路口监控了丽景路口了解了看见了了看见了看见了了解了解离加铝口近离加铝口近看见了了解了解及刻录机丽景路口了看见了看见了丽景路口就了看见了看见空了解接口老就离开据了解了简历极乐空间看离加铝口近来缴款离加铝口近流交流科技六路就离开据接口丽景路口两节课了解了了看见了看见了看六角恐龙就看见路口监控了及刻录机辣酱烤里脊卡接口即可看离加铝口近科技刻录机就离开科技科技科接口健康快乐快乐了加快了健康了健康了看了缴款缴款两节课了解了快乐健康辣酱烤里脊接口丽景路口离开家看离加铝口近临渴掘井进空间来看路口监控了接口拉近距离发货的";
}
