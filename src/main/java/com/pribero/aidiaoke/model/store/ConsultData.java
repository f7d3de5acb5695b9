/*
 * Pairs one page of ConsultEntity results with its PageEntity paging info. Both start null and are
 * replaced wholesale by their setters.
 */
package com.pribero.aidiaoke.model.store;

import java.io.Serializable;
import java.util.List;

public class ConsultData implements Serializable {

    private PageEntity pages;

    private List<ConsultEntity> data;

    public List<ConsultEntity> getData() {
        return data;
    }

    public void setData(List<ConsultEntity> data) {
        this.data = data;
    }

    public PageEntity getPages() {
        return pages;
    }

    public void setPages(PageEntity pages) {
        this.pages = pages;
    }
}
