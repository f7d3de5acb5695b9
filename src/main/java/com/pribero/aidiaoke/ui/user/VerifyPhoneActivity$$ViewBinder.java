/*
 * Binds the phone-verification screen's views into the activity's fields and routes four of its
 * click targets to one handler. bind looks up each view by resource id in the source and casts it
 * into the matching target field. It then attaches debouncing listeners that all call
 * target.onClick, which tells the views apart by id. unbind clears the six stored view fields so
 * the activity no longer holds those views.
 */
package com.pribero.aidiaoke.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.widget.ClearEditText;

public class VerifyPhoneActivity$$ViewBinder<T extends com.pribero.aidiaoke.ui.user.VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.tv_phone_code, "field 'txCountryCode' and method 'onClick'");
    target.txCountryCode = finder.castView(view, R.id.tv_phone_code, "field 'txCountryCode'");
    // A debouncing listener drops taps that follow one another too quickly, so one double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_phone_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.verify_phone_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.verify_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.verify_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.login_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.login_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.login_auth, "field 'ivAuth'");
    target.ivAuth = finder.castView(view, R.id.login_auth, "field 'ivAuth'");
    view = finder.findRequiredView(source, R.id.verify_phone_btncode, "field 'txCcode' and method 'onClick'");
    target.txCcode = finder.castView(view, R.id.verify_phone_btncode, "field 'txCcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh and next views are wired only for clicks with no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.login_auth_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_phone_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.txCountryCode = null;
    target.etPhone = null;
    target.etPhoneCode = null;
    target.etAuthCode = null;
    target.ivAuth = null;
    target.txCcode = null;
  }
}
