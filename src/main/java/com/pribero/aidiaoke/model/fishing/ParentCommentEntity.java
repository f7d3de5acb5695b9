/*
 * Names the author, by uid and username, of the comment being answered. It is Serializable so that
 * a CommentEntity holding it can be serialized too.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 被回复的评论者。
 */
public class ParentCommentEntity implements Serializable {
    private String uid;
    private String username;

    public ParentCommentEntity() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
