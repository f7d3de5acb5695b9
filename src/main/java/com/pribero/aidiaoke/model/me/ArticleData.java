/*
 * Pairs a list of ArticleEntity rows with the home-package PageEntity, not the store-package class
 * of the same name; the import decides which one is used.
 */
package com.pribero.aidiaoke.model.me;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.util.List;

/**
 * 收藏/浏览的文章或视频一页。
 */
public class ArticleData {
    private List<ArticleEntity> list;
    private PageEntity page;

    public ArticleData() {
    }

    public List<ArticleEntity> getList() {
        return list;
    }

    public void setList(List<ArticleEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
