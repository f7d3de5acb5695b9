/*
 * Describes one popup through an int acId, a title, content text, a list of image strings and a
 * list of AppPopVersionBtn buttons.
 */
package com.pribero.aidiaoke.model.update;

import java.util.List;

/**
 * 更新/公告弹窗：标题、内容、图片和按钮。
 */
public class AppPopVersion {
    /**
     * acId reads 0 when never set.
     */
    private int acId;
    private String title;
    private String content;
    /**
     * Both lists are returned as stored and are null until set, so images.get(0) throws on a null
     * list and on an empty one alike.
     */
    private List<String> images;
    private List<AppPopVersionBtn> buttons;

    public AppPopVersion() {
    }

    public int getAcId() {
        return acId;
    }

    public void setAcId(int acId) {
        this.acId = acId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<AppPopVersionBtn> getButtons() {
        return buttons;
    }

    public void setButtons(List<AppPopVersionBtn> buttons) {
        this.buttons = buttons;
    }
}
