/*
 * One page of posts, with the items in data and the paging position in page.
 */
package com.pribero.aidiaoke.model.fishing;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.util.List;

/**
 * 鱼获列表一页。
 */
public class FishListData {
    /**
     * Either field stays null until it is set, so check before reading it.
     */
    private List<FishListEntity> data;
    private PageEntity page;

    public FishListData() {
    }

    public List<FishListEntity> getData() {
        return data;
    }

    public void setData(List<FishListEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
