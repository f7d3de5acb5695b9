/*
 * One search-history row: an int id, which reads 0 when never set, and the searched text.
 */
package com.pribero.aidiaoke.model.home;

/**
 * 一条搜索历史。
 */
public class SearchHistoryEntity {
    private int id;
    private String text;

    public SearchHistoryEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
