/*
 * A page of FishSpaceEntity items plus PageEntity paging. Unlike FishReapEntity, it does not
 * implement Serializable.
 */
package com.pribero.aidiaoke.model.fishing;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.util.List;

/**
 * 钓场列表一页。
 */
public class FishSpaceData {
    /**
     * Both fields stay null until set, so readers must check before use.
     */
    private List<FishSpaceEntity> data;
    private PageEntity page;

    public FishSpaceData() {
    }

    public List<FishSpaceEntity> getData() {
        return data;
    }

    public void setData(List<FishSpaceEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
