/*
 * Describes one row through a PositionEntity and five strings: title, message, module, color and
 * url. The PositionEntity is held by reference, so one instance set on several rows changes for
 * all of them when it is modified.
 */
package com.pribero.aidiaoke.model.me;

/**
 * 我的一条评论。
 */
public class UserCommentEntity {
    private PositionEntity position;
    private String title;
    private String message;
    private String module;
    /**
     * color is stored as raw text; nothing here parses or validates it.
     */
    private String color;
    private String url;

    public UserCommentEntity() {
    }

    public PositionEntity getPosition() {
        return position;
    }

    public void setPosition(PositionEntity position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
