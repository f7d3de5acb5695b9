/*
 * Describes one headline item: image, module, link, comment count, label text and colours, display
 * type and extra JSON. It adds these to RetBasicEntity and repeats BannerEntity's fields plus
 * labelContent.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 头条  item
 */
public class TopNewEntity extends RetBasicEntity implements Serializable {
    /**
     * Candidate values for the module field. They are static but not final, so any code can
     * reassign them.
     */
    public static String OTHER = "other";//暂无
    /**
     * According to this comment, a video item without a video opens the same way as an article
     * detail.
     */
    public static String VIDEO = "video";//有视频就跳转到播放视频详情页面，没有就是和新闻文章详情一样
    public static String ARTICLE = "article";//文章详情
    public static String MALL = "mall";//商城
    public static String PLUGIN_PHOTOS = "plugin_photos";//云相册
    /**
     * The constant name and its string differ: YU_HUO holds "quanzi".
     */
    public static String YU_HUO = "quanzi";//鱼获
    /**
     * module : video
     */
    private String indeximage;
    /**
     * Plain string; compare it with the constants above using equals, not ==.
     */
    private String module;
    private String appUrl;
    private String commentsCount;//评论数量
    private String labelFontColor;//标签字体颜色
    private String labelBackgroundColor;//标签背景颜色
    /**
     * Label text appears here and in VideoEntity but not in BannerEntity.
     */
    private String labelContent;//标签文字内容
    private String showType;
    /**
     * Kept as unparsed JSON text, so reading it is left to the caller.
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

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }
}
