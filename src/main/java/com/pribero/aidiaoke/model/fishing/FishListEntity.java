/*
 * Models one catch post as shown in a list: the author, date and counts, text, images, fish tags,
 * likers, replies, two flags and share data. Because it nests FishImageEntity, FishTag,
 * PraiseEntity, ReplyData and shareData, a whole post with its likers and comments travels as one
 * Serializable object. Fields are filled through setters after the empty constructor.
 */
package com.pribero.aidiaoke.model.fishing;

import com.pribero.aidiaoke.model.web.shareData;

import java.io.Serializable;
import java.util.List;

/**
 * 一条鱼获帖。
 */
public class FishListEntity implements Serializable {
    private String id;
    private String uid;
    private String username;
    private String user_img;
    private String create_date;
    /**
     * see_num is a String, while praise_num and reply_num are ints, so the view count needs
     * parsing and the like and reply counts do not.
     */
    private String see_num;
    private String synopsis;
    private String title;
    private String source;
    private String url;
    private String detailUrl;
    private String cateUrl;
    private List<FishImageEntity> imgs;
    private List<FishTag> fish;
    /**
     * praiseList, praiseCount and praise_num are separate fields, and nothing keeps the list size
     * and the two counts equal. Updating one leaves the others as they were.
     */
    private List<PraiseEntity> praiseList;
    private int praiseCount;
    /**
     * replyList is a ReplyData that carries its own comment count, independent of reply_num.
     */
    private ReplyData replyList;
    /**
     * house and praise are booleans read through isHouse and isPraise, and both read false when
     * never set.
     */
    private boolean house;
    private boolean praise;
    /**
     * show, praise_num and reply_num are ints that read 0 when never set, which cannot be told
     * apart from a real 0.
     */
    private int show;
    private int praise_num;
    private int reply_num;
    /**
     * The field has the same name as its type, shareData. Inside setShareData, this.shareData is
     * the field and the bare name is the parameter.
     */
    private shareData shareData;

    public FishListEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getSee_num() {
        return see_num;
    }

    public void setSee_num(String see_num) {
        this.see_num = see_num;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getCateUrl() {
        return cateUrl;
    }

    public void setCateUrl(String cateUrl) {
        this.cateUrl = cateUrl;
    }

    public List<FishImageEntity> getImgs() {
        return imgs;
    }

    public void setImgs(List<FishImageEntity> imgs) {
        this.imgs = imgs;
    }

    public List<FishTag> getFish() {
        return fish;
    }

    public void setFish(List<FishTag> fish) {
        this.fish = fish;
    }

    public List<PraiseEntity> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseEntity> praiseList) {
        this.praiseList = praiseList;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public ReplyData getReplyList() {
        return replyList;
    }

    public void setReplyList(ReplyData replyList) {
        this.replyList = replyList;
    }

    public boolean isHouse() {
        return house;
    }

    public void setHouse(boolean house) {
        this.house = house;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public shareData getShareData() {
        return shareData;
    }

    public void setShareData(shareData shareData) {
        this.shareData = shareData;
    }
}
