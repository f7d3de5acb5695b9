/*
 * Holds one content string and one user string in a Serializable bean. user is plain text here,
 * not a nested object, and both fields start null.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

/**
 * 一条评论内容。
 */
public class CommentChild implements Serializable {
    private String content;
    private String user;

    public CommentChild() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
