/*
 * Collects one side's menu buttons in the order they are added, and that order gives each button's
 * menuPosition.
 */
package com.pribero.frefreshrecyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一侧的菜单: its buttons in order
 */
public class SwipeMenu {

    /**
     * getMenuItems returns this live list, so a caller's changes to it show up in the menu.
     */
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
