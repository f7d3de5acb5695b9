/*
 * Wraps the home-entry list together with a version string and an update flag.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页栏目配置。
 */
public class HomeTitleMapEntity implements Serializable {
    /**
     * The boolean isUpdate is read through getIsUpdate, not isIsUpdate, and it reads false when
     * never set.
     */
    private boolean isUpdate;
    private ArrayList<HomeTitleEntity> maps;
    /**
     * version is text, so compare versions by parsing them. As plain strings, "10" sorts before
     * "9".
     */
    private String version;

    public HomeTitleMapEntity() {
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public ArrayList<HomeTitleEntity> getMaps() {
        return maps;
    }

    public void setMaps(ArrayList<HomeTitleEntity> maps) {
        this.maps = maps;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
