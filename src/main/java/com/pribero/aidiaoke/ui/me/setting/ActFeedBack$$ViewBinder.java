/*
 * ButterKnife view binder for ActFeedBack. It finds the content and contact views by id, casts
 * them and assigns them to the activity's fields, and unbind clears those fields.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class ActFeedBack$$ViewBinder<T extends ActFeedBack> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.verify_phone_phone, "field 'verifyPhonePhone'");
    target.verifyPhonePhone = finder.castView(view, R.id.verify_phone_phone, "field 'verifyPhonePhone'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.verifyPhonePhone = null;
  }
}
