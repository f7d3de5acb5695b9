/*
 * Butter Knife binder for TerminalHeadView. bind finds R.id.tv_go in source and stores it in the
 * package-visible tvGo field, and unbind clears it.
 */
package com.pribero.aidiaoke.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class TerminalHeadView$$ViewBinder<T extends TerminalHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
  }

  @Override public void unbind(T target) {
    target.tvGo = null;
  }
}
