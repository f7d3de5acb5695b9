/*
 * Describes one banner slide. It has the same text fields as TopNewEntity except labelContent, and
 * it does not extend RetBasicEntity. Every value is a String, and any field left unset stays null.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 一个页面里面多个类型轮询轮播
 */
public class BannerEntity implements Serializable {

    /**
     * module : video
     */
    private String indeximage;
    /**
     * Names the kind of content on the slide, and the comment above gives "video" as an example
     * value.
     */
    private String module;
    private String appUrl;
    /**
     * Held as text, so a caller needing a number must parse it, and null or non-numeric text has
     * to be handled there.
     */
    private String commentsCount;//评论数量
    /**
     * Both label colours are kept as strings in whatever format the response sends.
     */
    private String labelFontColor;//标签字体颜色
    private String labelBackgroundColor;//标签背景颜色
    private String showType;
    /**
     * The JSON text is kept unparsed, and reading its contents is left to the code that uses the
     * banner.
     */
    private String otherData;//扩展数据，json

    public String getIndeximage() {
        return indeximage;
    }

    public void setIndeximage(String indeximage) {
        this.indeximage = indeximage;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getLabelFontColor() {
        return labelFontColor;
    }

    public void setLabelFontColor(String labelFontColor) {
        this.labelFontColor = labelFontColor;
    }

    public String getLabelBackgroundColor() {
        return labelBackgroundColor;
    }

    public void setLabelBackgroundColor(String labelBackgroundColor) {
        this.labelBackgroundColor = labelBackgroundColor;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }
}
