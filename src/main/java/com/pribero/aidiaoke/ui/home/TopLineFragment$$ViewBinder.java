/*
 * Finds the refreshable list view by resource id in the given source and stores it in
 * TopLineFragment's fvList; unbind sets that field back to null.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class TopLineFragment$$ViewBinder<T extends com.pribero.aidiaoke.ui.home.TopLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
    target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
  }

  @Override
  public void unbind(T target) {
    target.fvList = null;
  }
}
