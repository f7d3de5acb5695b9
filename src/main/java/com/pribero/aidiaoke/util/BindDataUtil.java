package com.pribero.aidiaoke.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.FishSpaceEntity;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

/**
 * Row binding shared by the "my" lists and the spot lists.
 * Layout ids: item_fishing (space_name, space_nametype, space_distance, space_address, sdv_img),
 * item_myreleased (released_title, released_type, released_content, released_user,
 * released_time, released_comment_num, released_img), item_me_article (article_title,
 * article_img, article_source, article_time), item_me_video (video_title, video_img,
 * video_source, video_time).
 */
public class BindDataUtil {

    public BindDataUtil() {
    }

    /** A fishing spot (FishSpaceEntity) in item_fishing. */
    public void fishSpace(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        FishSpaceEntity entity = (FishSpaceEntity) bean;
        text(holder, R.id.space_name, entity.getName());
        text(holder, R.id.space_distance, entity.getDistance());
        text(holder, R.id.space_address, entity.getAddress());
        TextView type = (TextView) holder.getView(R.id.space_nametype);
        label(type, entity.getSource(), entity.getColor());
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.sdv_img);
        FrescoImgUtil.loadImage(entity.getImg(), image);
    }

    /** A catch post (FishcGroup) in item_myreleased. */
    public void fishGet(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        FishcGroup entity = (FishcGroup) bean;
        text(holder, R.id.released_title, entity.getTitle());
        text(holder, R.id.released_content, entity.getSynopsis());
        text(holder, R.id.released_user, entity.getUsername());
        text(holder, R.id.released_time, entity.getCreate_date());
        text(holder, R.id.released_comment_num, entity.getReply_num() == null ? "0" : "" + entity.getReply_num());
        TextView type = (TextView) holder.getView(R.id.released_type);
        label(type, entity.getTypeSource(), entity.getColor());
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.released_img);
        if (entity.getImgs() != null && !entity.getImgs().isEmpty()) {
            image.setVisibility(View.VISIBLE);
            FrescoImgUtil.loadImage(entity.getImgs().get(0), image);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /** A collected or browsed article (ArticleEntity) in item_me_article. */
    public void article(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        JSONObject o = fields(bean);
        text(holder, R.id.article_title, o.getString("title"));
        text(holder, R.id.article_source, o.getString("labelContent"));
        text(holder, R.id.article_time, o.getString("pubdate"));
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.article_img);
        String img = o.getString("indeximage");
        image.setVisibility(AppUtil.isEmpty(img) ? View.GONE : View.VISIBLE);
        FrescoImgUtil.loadImage(img, image);
    }

    /** A collected or browsed video (ArticleEntity) in item_me_video. */
    public void video(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        JSONObject o = fields(bean);
        text(holder, R.id.video_title, o.getString("title"));
        text(holder, R.id.video_source, o.getString("source"));
        text(holder, R.id.video_time, o.getString("time"));
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.video_img);
        FrescoImgUtil.loadImage(o.getString("image"), image);
    }

    /**
     * The bean's properties by JSON name (ArticleEntity's display fields: title, image, source,
     * time).
     */
    private static JSONObject fields(Object bean) {
        Object json = JSON.toJSON(bean);
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    private static void text(BaseRvAdapter.RvCommonViewHolder holder, int id, String value) {
        TextView tv = (TextView) holder.getView(id);
        if (tv != null) {
            tv.setText(value == null ? "" : value);
        }
    }

    /** A tag text on a background of the hex colour (without '#'); hidden when empty. */
    private static void label(TextView tv, String text, String color) {
        if (tv == null) return;
        if (AppUtil.isEmpty(text)) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        if (!AppUtil.isEmpty(color)) {
            try {
                tv.setBackgroundColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
