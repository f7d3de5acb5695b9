/*
 * Pairs a filter option's displayed name with its index, both held as strings.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;

/**
 * 一个筛选项。
 */
public class FishScreenEntity implements Serializable {
    private String name;
    /**
     * index is text, so matching it against a number needs a parse or a string compare.
     */
    private String index;

    public FishScreenEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
