/*
 * Butter Knife view binder for LoadingActivity. bind looks up each required view by id in source
 * and casts it into the matching field. For iv_av and tv_time it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls the three fields again.
 * Ids, field names and click wiring must stay in step with the @Bind and @OnClick annotations in
 * LoadingActivity.
 */
package com.pribero.aidiaoke.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_av, "field 'ivAv' and method 'onClick'");
    target.ivAv = finder.castView(view, R.id.iv_av, "field 'ivAv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txTime' and method 'onClick'");
    target.txTime = finder.castView(view, R.id.tv_time, "field 'txTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.mViewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'mViewNeedOffset'");
  }

  @Override
  public void unbind(T target) {
    target.ivAv = null;
    target.txTime = null;
    target.mViewNeedOffset = null;
  }
}
