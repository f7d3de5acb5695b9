/*
 * Holds one page of ReplyEntity rows together with the home-package PageEntity and a countComment
 * value.
 */
package com.pribero.aidiaoke.model.me;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.util.List;

/**
 * 收到的回复一页。
 */
public class ReplyData {
    private List<ReplyEntity> list;
    /**
     * countComment is a String, not a number, so summing or comparing counts needs
     * Integer.parseInt first, which throws NumberFormatException on null or non-numeric text.
     */
    private String countComment;
    private PageEntity page;

    public ReplyData() {
    }

    public List<ReplyEntity> getList() {
        return list;
    }

    public void setList(List<ReplyEntity> list) {
        this.list = list;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
