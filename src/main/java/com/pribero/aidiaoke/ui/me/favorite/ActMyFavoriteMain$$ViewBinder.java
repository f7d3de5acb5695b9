/*
 * Connects the favorites screen's layout views to the activity's fields and sends taps on the
 * top-bar right text and on the remove button to the activity's onClick handler. bind looks up
 * each view by id as a required view, casts it into the target field and attaches debouncing click
 * listeners. unbind sets the five view fields back to null.
 */
package com.pribero.aidiaoke.ui.me.favorite;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class ActMyFavoriteMain$$ViewBinder<T extends com.pribero.aidiaoke.ui.me.favorite.ActMyFavoriteMain> implements ButterKnife.ViewBinder<T> {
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
    // One view serves two uses here: it is stored in txRight and also gets a click listener, which
    // is why the lookup message names both the field and the method.
    view = finder.findRequiredView(source, R.id.topbar_right, "field 'txRight' and method 'onClick'");
    target.txRight = finder.castView(view, R.id.topbar_right, "field 'txRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The remove button is looked up only to attach its listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.atten_remove, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.miIndicator = null;
    target.viewpager = null;
    target.itemBtom = null;
    target.checkBox = null;
    target.txRight = null;
  }
}
