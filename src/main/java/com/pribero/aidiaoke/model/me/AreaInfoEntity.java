/*
 * Stores one node of an area tree as an id, an areaname and a haschildren flag. Whether a deeper
 * level exists is therefore known without that level being stored here.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

/**
 * 地区树的一级（资料页）。
 */
public class AreaInfoEntity implements Serializable {
    private String id;
    private String areaname;
    private boolean haschildren;

    public AreaInfoEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public boolean isHaschildren() {
        return haschildren;
    }

    public void setHaschildren(boolean haschildren) {
        this.haschildren = haschildren;
    }
}
