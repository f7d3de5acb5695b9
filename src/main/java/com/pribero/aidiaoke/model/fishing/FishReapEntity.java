/*
 * A serializable page of FishcGroup items together with PageEntity paging, so a whole page can be
 * passed around as one object.
 */
package com.pribero.aidiaoke.model.fishing;

import com.pribero.aidiaoke.model.home.PageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 钓友鱼获列表一页。
 */
public class FishReapEntity implements Serializable {
    /**
     * data stays null until it is set, so check it before iterating.
     */
    private List<FishcGroup> data;
    private PageEntity page;

    public FishReapEntity() {
    }

    public List<FishcGroup> getData() {
        return data;
    }

    public void setData(List<FishcGroup> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
