package com.pribero.aidiaoke.model.me;

/**
 * 收藏/浏览的文章或视频。
 */
public class ArticleEntity {
    private String android_id;
    private String appurl;
    // what the row shows (BindDataUtil.article)
    private String title;
    private String indeximage;
    private String pubdate;
    private String labelContent;

    public ArticleEntity() {
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndeximage() {
        return indeximage;
    }

    public void setIndeximage(String indeximage) {
        this.indeximage = indeximage;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }
}
