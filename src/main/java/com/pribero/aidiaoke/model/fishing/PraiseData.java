/*
 * The result of a like action: a boolean type, the current likers and their count.
 */
package com.pribero.aidiaoke.model.fishing;

import java.util.List;

/**
 * 点赞结果。
 */
public class PraiseData {
    /**
     * type is read through isType. count is stored apart from data, so data.size() and count can
     * differ.
     */
    private boolean type;
    private List<PraiseEntity> data;
    private int count;

    public PraiseData() {
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public List<PraiseEntity> getData() {
        return data;
    }

    public void setData(List<PraiseEntity> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
