/*
 * Connects the fragment's fvList field to the view with id fv_list when bound, failing if that
 * view is absent, and sets the field back to null on unbind.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class FishStrategyFragment$$ViewBinder<T extends FishStrategyFragment> implements ButterKnife.ViewBinder<T> {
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
