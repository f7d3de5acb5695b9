/*
 * Describes one reply item by combining string module and type codes with nested Original,
 * CommentChild and CommentReply objects. Getters return exactly what the setters stored, with no
 * defaults.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

public class ReplyEntity implements Serializable {
    private String module;
    private String type;
    /**
     * For Java serialization of this entity to succeed, each nested object's class must itself be
     * serializable.
     */
    private Original original;
    /**
     * oneComment and twoComment share the CommentChild type, and either stays null if never set.
     */
    private CommentChild oneComment;
    private CommentChild twoComment;
    private CommentReply reply;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Original getOriginal() {
        return original;
    }

    public void setOriginal(Original original) {
        this.original = original;
    }

    public CommentChild getOneComment() {
        return oneComment;
    }

    public void setOneComment(CommentChild oneComment) {
        this.oneComment = oneComment;
    }

    public CommentChild getTwoComment() {
        return twoComment;
    }

    public void setTwoComment(CommentChild twoComment) {
        this.twoComment = twoComment;
    }

    public CommentReply getReply() {
        return reply;
    }

    public void setReply(CommentReply reply) {
        this.reply = reply;
    }
}
