/*
 * Carries a PageEntity plus two PortEntity lists, houseData and data, kept apart so callers can
 * read each list on its own. Every accessor passes values through unchanged.
 */
package com.pribero.aidiaoke.model.tides.ret;

import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.home.PageEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RetPortList implements Serializable {
    /**
     * This is the home package's PageEntity, not the store-package PageEntity that ConsultData
     * resolves without an import.
     */
    private PageEntity page;
    private ArrayList<PortEntity> houseData;
    private ArrayList<PortEntity> data;


    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public ArrayList<PortEntity> getHouseData() {
        return houseData;
    }

    public void setHouseData(ArrayList<PortEntity> houseData) {
        this.houseData = houseData;
    }

    public ArrayList<PortEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PortEntity> data) {
        this.data = data;
    }

}
