/*
 * Describes one exchange in six strings: username, addtime, content, reply_time, reply and avatar.
 * The content and the reply, each with its own time, live in the same object and stay null until
 * set.
 */
package com.pribero.aidiaoke.model.store;

import java.io.Serializable;

/**
 * 一条商品咨询。
 */
public class ConsultEntity implements Serializable {
    private String username;
    private String addtime;
    private String content;
    private String reply_time;
    /**
     * reply and reply_time are independent fields, and nothing here keeps them consistent, so one
     * may be set while the other stays null.
     */
    private String reply;
    private String avatar;

    public ConsultEntity() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
