/*
 * Binds ActPortList's fishSearch field to the R.id.fish_search view on bind, and clears it on
 * unbind.
 */
package com.pribero.aidiaoke.ui.tides;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.widget.ClearEditText;

public class ActPortList$$ViewBinder<T extends ActPortList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks fish_search; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.fish_search, "field 'fishSearch'");
    target.fishSearch = finder.castView(view, R.id.fish_search, "field 'fishSearch'");
  }

  @Override
  public void unbind(T target) {
    target.fishSearch = null;
  }
}
