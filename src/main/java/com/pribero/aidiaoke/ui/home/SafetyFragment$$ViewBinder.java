/*
 * Finds the four views SafetyFragment uses by resource id in the given source and stores them in
 * its fields; unbind nulls the same fields so the fragment no longer holds them.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class SafetyFragment$$ViewBinder<T extends com.pribero.aidiaoke.ui.home.SafetyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.ll_teach_top, "field 'llTeachTop'");
    target.llTeachTop = finder.castView(view, R.id.ll_teach_top, "field 'llTeachTop'");
    view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
    target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
  }

  @Override
  public void unbind(T target) {
    target.llTeachTop = null;
    target.fvList = null;
    target.tvOne = null;
    target.tvTwo = null;
  }
}
