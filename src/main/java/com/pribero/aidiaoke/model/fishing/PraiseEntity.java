/*
 * One liker, given by a record id, a user uid and a display name. It is Serializable so that
 * FishListEntity can carry its praiseList.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 一个点赞的人。
 */
public class PraiseEntity implements Serializable {
    /**
     * Both ids are strings, so compare them with equals, not ==.
     */
    private String id;
    private String uid;
    private String username;

    public PraiseEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
