/*
 * Looks up the fv_list view by id in a required lookup, casts it into the fragment's fvList field
 * when binding, and clears that field again on unbind.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class DefaultListFragment$$ViewBinder<T extends DefaultListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
    target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
  }

  @Override public void unbind(T target) {
    target.fvList = null;
  }
}
