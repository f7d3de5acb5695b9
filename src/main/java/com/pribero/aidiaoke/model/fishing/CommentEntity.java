/*
 * Models one comment: the author's uid and name, the text, optional pictures and, when it answers
 * another comment, that author in parentCommentInfo. The class is Serializable, and so is its
 * nested ParentCommentEntity.
 */
package com.pribero.aidiaoke.model.fishing;

import com.pribero.aidiaoke.model.img.PhotoPicture;

import java.io.Serializable;
import java.util.List;

/**
 * 鱼获帖下的一条评论。
 */
public class CommentEntity implements Serializable {
    private String id;
    private String uid;
    private String username;
    private String message;
    /**
     * isParentComment is a String, not a boolean, and its allowed values are not fixed here, so
     * compare it as text.
     */
    private String isParentComment;
    /**
     * Nothing keeps this object and isParentComment consistent, since either can be set without
     * the other.
     */
    private ParentCommentEntity parentCommentInfo;
    /**
     * The getter returns the stored list itself, so a caller that changes it changes this comment.
     * The list may also be null if it was never set.
     */
    private List<PhotoPicture> image;

    public CommentEntity() {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsParentComment() {
        return isParentComment;
    }

    public void setIsParentComment(String isParentComment) {
        this.isParentComment = isParentComment;
    }

    public ParentCommentEntity getParentCommentInfo() {
        return parentCommentInfo;
    }

    public void setParentCommentInfo(ParentCommentEntity parentCommentInfo) {
        this.parentCommentInfo = parentCommentInfo;
    }

    public List<PhotoPicture> getImage() {
        return image;
    }

    public void setImage(List<PhotoPicture> image) {
        this.image = image;
    }
}
