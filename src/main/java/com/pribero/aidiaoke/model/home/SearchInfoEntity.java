/*
 * Holds one list of keyword strings behind a plain getter and setter, and the list stays null
 * until setSearchKeywords runs.
 */
package com.pribero.aidiaoke.model.home;

import java.util.ArrayList;

/**
 * 热门搜索词。
 */
public class SearchInfoEntity {
    private ArrayList<String> searchKeywords;

    public SearchInfoEntity() {
    }

    public ArrayList<String> getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(ArrayList<String> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }
}
