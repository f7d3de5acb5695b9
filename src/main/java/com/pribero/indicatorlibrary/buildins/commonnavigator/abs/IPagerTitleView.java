package com.pribero.indicatorlibrary.buildins.commonnavigator.abs;

/**
 * 标题: told when it becomes the selected one or stops being it
 */
public interface IPagerTitleView {

    /**
     * Called on every title at each selection, whether its state changed or not.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
