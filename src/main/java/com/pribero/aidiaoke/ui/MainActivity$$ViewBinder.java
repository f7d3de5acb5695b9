/*
 * Binds four views of a MainActivity layout to the activity's fields and later releases them. bind
 * looks up each id in the source view, casts it to the field's type and assigns it, and unbind
 * sets the same four fields back to null.
 */
package com.pribero.aidiaoke.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.widget.NestRadioGroup;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding with an error naming the quoted field.
   * Fields are set in order, so any bound before the failure stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tab_me, "field 'mainTabMe'");
    target.mainTabMe = finder.castView(view, R.id.main_tab_me, "field 'mainTabMe'");
    view = finder.findRequiredView(source, R.id.my_message_dot, "field 'myMessageDot'");
    target.myMessageDot = finder.castView(view, R.id.my_message_dot, "field 'myMessageDot'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.main_tab_store, "field 'mTvTabStore'");
    target.mTvTabStore = finder.castView(view, R.id.main_tab_store, "field 'mTvTabStore'");
  }

  /**
   * Only the references are cleared and the views themselves are left untouched, so the activity
   * stops holding them after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.mainTabMe = null;
    target.myMessageDot = null;
    target.radioGroup = null;
    target.mTvTabStore = null;
  }
}
