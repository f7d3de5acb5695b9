/*
 * Carries three strings, className, icon and index, in a Serializable bean whose fields all start
 * null until their setters run.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

/**
 * 钓技分类图标。
 */
public class StrategyIconEntity implements Serializable {
    private String className;
    private String icon;
    /**
     * index is kept as a String, so ordering by it compares text rather than numbers: "10" sorts
     * before "9".
     */
    private String index;

    public StrategyIconEntity() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
