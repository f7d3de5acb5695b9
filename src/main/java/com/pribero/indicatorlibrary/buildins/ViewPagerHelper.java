/*
 * Registers a listener on the ViewPager that forwards each of the three page callbacks to the
 * MagicIndicator, then sends the pager's current page once.
 */
package com.pribero.indicatorlibrary.buildins;

import android.support.v4.view.ViewPager;

import com.pribero.indicatorlibrary.MagicIndicator;

/**
 * 绑定 ViewPager 与 MagicIndicator
 */
public class ViewPagerHelper {

    /**
     * Call it after setNavigator; otherwise MagicIndicator ignores the initial onPageSelected.
     * Each call adds one more listener, so binding the same pair twice forwards every event twice.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The pager may already show a page other than the first.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
