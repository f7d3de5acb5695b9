/*
 * Holds one page of UserCommentEntity rows together with the home-package PageEntity and a
 * PositionEntity stored as positionCount.
 */
package com.pribero.aidiaoke.model.me;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.util.List;

/**
 * 我的评论一页。
 */
public class RetUserComment {
    private List<UserCommentEntity> list;
    private PageEntity page;
    /**
     * Each UserCommentEntity also carries a PositionEntity, as position. This one is held once at
     * page level, separate from any single row.
     */
    private PositionEntity positionCount;

    public RetUserComment() {
    }

    public List<UserCommentEntity> getList() {
        return list;
    }

    public void setList(List<UserCommentEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public PositionEntity getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(PositionEntity positionCount) {
        this.positionCount = positionCount;
    }
}
