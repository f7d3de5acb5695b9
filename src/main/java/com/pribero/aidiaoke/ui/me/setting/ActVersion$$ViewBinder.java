/*
 * ButterKnife binder that assigns tv_version to ActVersion's tvVersion field, and clears that
 * field again in unbind.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class ActVersion$$ViewBinder<T extends ActVersion> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
  }
}
