/*
 * Holds four moon-related strings. Each getter replaces a value that AppUtil.isEmpty reports as
 * empty with an empty string, while the setters store input as given.
 */
package com.pribero.aidiaoke.model.tides;

import com.pribero.aidiaoke.util.AppUtil;

import java.io.Serializable;

public class MoonData implements Serializable {
    private String rise;
    private String set;
    private String phaseName;
    private String moonTime;

    /**
     * The check runs on every read, so a value set later is covered too, and the raw field itself
     * is never rewritten.
     */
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

    public String getPhaseName() {
        return AppUtil.isEmpty(phaseName) ? "" : phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getMoonTime() {
        return AppUtil.isEmpty(moonTime) ? "" : moonTime;
    }

    public void setMoonTime(String moonTime) {
        this.moonTime = moonTime;
    }
}
