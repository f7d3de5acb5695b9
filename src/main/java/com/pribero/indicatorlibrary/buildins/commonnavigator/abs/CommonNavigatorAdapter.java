package com.pribero.indicatorlibrary.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的适配器: count, one title view per page and one indicator
 */
public abstract class CommonNavigatorAdapter {

    /**
     * getTitleView is called for each index from 0 to count - 1 on every rebuild.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
