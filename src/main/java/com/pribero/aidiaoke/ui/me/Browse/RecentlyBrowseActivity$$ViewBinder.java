/*
 * Binds the recently-browsed screen's views and clicks to RecentlyBrowseActivity for ButterKnife.
 * bind looks up each required id in source, casts it into the matching target field, and gives
 * topbar_right and atten_remove debounced listeners that both forward to target.onClick. unbind
 * nulls the five view fields.
 */
package com.pribero.aidiaoke.ui.me.Browse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class RecentlyBrowseActivity$$ViewBinder<T extends RecentlyBrowseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
        target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.atten_btom, "field 'itemBtom'");
        target.itemBtom = finder.castView(view, R.id.atten_btom, "field 'itemBtom'");
        view = finder.findRequiredView(source, R.id.atten_ck, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.atten_ck, "field 'checkBox'");
        // The description string names both the field and the method, so a missing topbar_right
        // view is reported against both bindings.
        view = finder.findRequiredView(source, R.id.topbar_right, "field 'txRight' and method 'onClick'");
        target.txRight = finder.castView(view, R.id.topbar_right, "field 'txRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // atten_remove has no field on the activity; only its click listener is bound.
        view = finder.findRequiredView(source, R.id.atten_remove, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views.
        target.miIndicator = null;
        target.viewpager = null;
        target.itemBtom = null;
        target.checkBox = null;
        target.txRight = null;
    }
}
