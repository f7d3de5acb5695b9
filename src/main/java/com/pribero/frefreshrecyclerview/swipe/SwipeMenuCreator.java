/*
 * Callback that fills a row's left and right menus for a view type.
 */
package com.pribero.frefreshrecyclerview.swipe;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
