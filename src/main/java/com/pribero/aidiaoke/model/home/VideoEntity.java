/*
 * Describes one slide in the recommendation carousel: image, publish date, title, link, label text
 * and colour, and extra JSON.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 推荐界面轮播实体
 */
public class VideoEntity implements Serializable {
    private String indeximage;
    /**
     * The date is kept as text in whatever format the response sends, with no parsing here.
     */
    private String pubdate;
    private String title;
    private String appUrl;
    /**
     * Only the font colour is kept here; unlike TopNewEntity, there is no background colour field.
     */
    private String labelFontColor;//标签字体颜色
    private String labelContent;
    /**
     * Stored as a raw JSON string, so reading its contents is left to whoever uses the slide.
     */
    private String otherData;//扩展数据，json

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

    public String getLabelFontColor() {
        return labelFontColor;
    }

    public void setLabelFontColor(String labelFontColor) {
        this.labelFontColor = labelFontColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }
}
