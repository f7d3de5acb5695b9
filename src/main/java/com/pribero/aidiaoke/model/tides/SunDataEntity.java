/*
 * Holds sunrise and sunset strings. As in MoonData, each getter returns an empty string whenever
 * AppUtil.isEmpty reports the stored value empty.
 */
package com.pribero.aidiaoke.model.tides;

import com.pribero.aidiaoke.util.AppUtil;

import java.io.Serializable;

public class SunDataEntity implements Serializable {
    private String rise;
    private String set;

    public String getRise() {
        return AppUtil.isEmpty(rise) ? "" : rise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public String getSet() {
        return AppUtil.isEmpty(set) ? "" : set;
    }

    public void setSet(String set) {
        this.set = set;
    }
}
