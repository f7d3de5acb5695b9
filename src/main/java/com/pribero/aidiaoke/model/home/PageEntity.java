/*
 * Paging state used by the list-page wrappers.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 分页信息。
 */
public class PageEntity implements Serializable {
    /**
     * Both ints read 0 when never set. A check like currentPage < totalPage is therefore false for
     * an unset page, where 0 < 0 fails.
     */
    private int currentPage;
    private int totalPage;

    public PageEntity() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
