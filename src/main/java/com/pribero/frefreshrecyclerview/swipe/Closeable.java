/*
 * Lets a listener close the row's menu it was given.
 */
package com.pribero.frefreshrecyclerview.swipe;

/**
 * 可关闭的侧滑菜单
 */
public interface Closeable {

    void smoothCloseMenu();
}
