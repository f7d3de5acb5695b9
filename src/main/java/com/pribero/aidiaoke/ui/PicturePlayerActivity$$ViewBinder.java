/*
 * Binds the view_need_offset layout view into PicturePlayerActivity's mViewNeedOffset as a
 * CoordinatorLayout, failing with a message naming that field if it is missing, and clears the
 * field on unbind.
 */
package com.pribero.aidiaoke.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class PicturePlayerActivity$$ViewBinder<T extends PicturePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.mViewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'mViewNeedOffset'");
  }

  @Override
  public void unbind(T target) {
    target.mViewNeedOffset = null;
  }
}
