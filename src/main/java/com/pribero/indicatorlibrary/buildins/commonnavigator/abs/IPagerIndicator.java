package com.pribero.indicatorlibrary.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 标题下的指示器. It receives the title views (in order) and follows the pager's scroll.
 */
public interface IPagerIndicator {

    /**
     * Receives the pager's offsets. After each rebuild's first layout it is called once more with
     * offset 0.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The title views, left to right, in the strip's coordinates.
     */
    void onPositionDataProvide(List<View> titleViews);
}
