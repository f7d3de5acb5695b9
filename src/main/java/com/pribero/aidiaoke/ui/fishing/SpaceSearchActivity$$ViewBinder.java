/*
 * Looks up the search box by id for a SpaceSearchActivity, casts it to ClearEditText and stores it
 * in etFind. unbind clears that field, and a layout without fish_search fails the bind.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.widget.ClearEditText;

public class SpaceSearchActivity$$ViewBinder<T extends SpaceSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fish_search, "field 'etFind'");
    target.etFind = (ClearEditText) finder.castView(view, R.id.fish_search, "field 'etFind'");
  }

  @Override
  public void unbind(T target) {
    target.etFind = null;
  }
}
