/*
 * Binds the fv_list view found in the source to the activity's fvList field through ButterKnife's
 * Finder, which fails if the view is missing, and clears that field again on unbind.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class ActFishStrategy$$ViewBinder<T extends ActFishStrategy> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
    target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
  }

  @Override public void unbind(T target) {
    target.fvList = null;
  }
}
