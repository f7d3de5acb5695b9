/*
 * ButterKnife view binder for ActSetting. It assigns eight views to the activity's fields. Six of
 * them also get a DebouncingOnClickListener that forwards to the activity's single onClick, which
 * switches on the view id. tvFileSize and swMsg are only assigned. unbind nulls all eight fields
 * but leaves the listeners on the views.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class ActSetting$$ViewBinder<T extends ActSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'");
    target.tvFileSize = finder.castView(view, R.id.tv_file_size, "field 'tvFileSize'");
    // The description names both the field and the method, so a missing view is reported along
    // with the click binding it blocks.
    view = finder.findRequiredView(source, R.id.rl_file_size, "field 'rlFileSize' and method 'onClick'");
    target.rlFileSize = finder.castView(view, R.id.rl_file_size, "field 'rlFileSize'");
    // DebouncingOnClickListener lets rapid repeated taps through as one call, so one tap cannot
    // start, for example, two cache clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch gets no click listener here; ActSetting attaches its own change listener in
    // initEvents.
    view = finder.findRequiredView(source, R.id.sw_msg, "field 'swMsg'");
    target.swMsg = finder.castView(view, R.id.sw_msg, "field 'swMsg'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_high_praise, "field 'rlHighPraise' and method 'onClick'");
    target.rlHighPraise = finder.castView(view, R.id.rl_high_praise, "field 'rlHighPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onClick'");
    target.rlContact = finder.castView(view, R.id.rl_contact, "field 'rlContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onClick'");
    target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvFileSize = null;
    target.rlFileSize = null;
    target.swMsg = null;
    target.rlFeedback = null;
    target.rlHighPraise = null;
    target.rlContact = null;
    target.rlVersion = null;
    target.btnLogout = null;
  }
}
