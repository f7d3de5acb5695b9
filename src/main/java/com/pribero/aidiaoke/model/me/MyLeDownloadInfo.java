/*
 * Wraps a LeDownloadInfo from the lecloud download library together with a selected flag and four
 * display strings: title, description, image and line. The wrapped object and the extra fields are
 * independent, and each setter changes only its own field.
 */
package com.pribero.aidiaoke.model.me;

import com.lecloud.download.info.LeDownloadInfo;

/**
 * 下载视频：乐视下载信息加上选中状态和专辑信息。
 */
public class MyLeDownloadInfo {
    private LeDownloadInfo leDownloadInfo;
    /**
     * Starts false with either constructor, so a newly wrapped download stays unselected until
     * setSelected(true) is called.
     */
    private boolean selected;
    private String title;
    private String description;
    private String image;
    private String line;

    public MyLeDownloadInfo() {
    }

    /**
     * Stores only the given reference; the four strings stay null and selected stays false.
     */
    public MyLeDownloadInfo(LeDownloadInfo leDownloadInfo) {
        this.leDownloadInfo = leDownloadInfo;
    }

    public LeDownloadInfo getLeDownloadInfo() {
        return leDownloadInfo;
    }

    public void setLeDownloadInfo(LeDownloadInfo leDownloadInfo) {
        this.leDownloadInfo = leDownloadInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
