/*
 * Receives the pager events that MagicIndicator forwards, plus a notice once it is added as its
 * child.
 */
package com.pribero.indicatorlibrary.abs;

/**
 * 指示器的导航部分, MagicIndicator 把翻页事件转给它
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 加到 MagicIndicator 里时调用
     */
    void onAttachToMagicIndicator();
}
