/*
 * One category with a display className and an index string, listed in HomeSafeEntity.cate.
 */
package com.pribero.aidiaoke.model.home;

/**
 * 安全/钓场钓法的分类。
 */
public class HomeSafeCateEntity {
    /**
     * className is a plain label field and has nothing to do with Object.getClass().
     */
    private String className;
    private String index;

    public HomeSafeCateEntity() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
