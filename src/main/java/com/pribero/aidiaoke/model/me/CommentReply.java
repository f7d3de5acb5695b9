/*
 * Carries a username, a date and a userimage string in a Serializable bean with only a no-argument
 * constructor, so instances start empty and are filled through setters.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

/**
 * 回复者信息。
 */
public class CommentReply implements Serializable {
    private String username;
    /**
     * date is kept as unparsed text.
     */
    private String date;
    private String userimage;

    public CommentReply() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
