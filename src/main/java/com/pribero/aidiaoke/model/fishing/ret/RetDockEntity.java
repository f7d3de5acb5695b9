/*
 * One page of DockEntity items with PageEntity paging. It and DockEntity are both Serializable, so
 * the page serializes whole.
 */
package com.pribero.aidiaoke.model.fishing.ret;

import com.pribero.aidiaoke.model.fishing.DockEntity;
import com.pribero.aidiaoke.model.home.PageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 码头列表一页。
 */
public class RetDockEntity implements Serializable {
    private PageEntity page;
    /**
     * data stays null until it is set, so check it before iterating.
     */
    private List<DockEntity> data;

    public RetDockEntity() {
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public List<DockEntity> getData() {
        return data;
    }

    public void setData(List<DockEntity> data) {
        this.data = data;
    }
}
