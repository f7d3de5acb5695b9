/*
 * Binds the dock screen's refreshable list and its gray overlay from the source by id; unbind
 * nulls both fields so the target stops holding those views.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class ActTerminal$$ViewBinder<T extends ActTerminal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
    target.fvList = (FamiliarRefreshRecyclerView) finder.castView(view, R.id.fv_list, "field 'fvList'");
    view = (View) finder.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    // No cast step is needed because the overlay field is a plain View.
    target.grayLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.fvList = null;
    target.grayLayout = null;
  }
}
