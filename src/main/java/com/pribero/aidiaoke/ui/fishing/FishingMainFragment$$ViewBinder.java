/*
 * Connects a FishingMainFragment's views to its fields and click handling. bind looks up the
 * indicator, the pager and two text views by id and stores them in the target. It also attaches
 * debounced click listeners to four views, and each listener forwards to the target's onClick.
 * unbind clears the four fields, but the listeners stay on the views.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class FishingMainFragment$$ViewBinder<T extends FishingMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the id is missing from the layout, so no field is left
    // null; the description string is only used in that error.
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.fish_ads, "field 'txFishAds' and method 'onClick'");
    target.txFishAds = finder.castView(view, R.id.fish_ads, "field 'txFishAds'");
    // Debouncing drops rapid repeated taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terminal, "field 'txTerminal' and method 'onClick'");
    target.txTerminal = finder.castView(view, R.id.tv_terminal, "field 'txTerminal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fish_find and fish_space_add only get click handlers and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fish_find, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fish_space_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.miIndicator = null;
    target.viewpager = null;
    target.txFishAds = null;
    target.txTerminal = null;
  }
}
