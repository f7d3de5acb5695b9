/*
 * Wires LoginActivity's fields and click handler to views in its layout through ButterKnife's
 * ViewBinder contract. bind looks up each required view by id, casts it into the matching field
 * where one exists, and attaches debouncing listeners that forward to target.onClick. unbind
 * clears the fields.
 */
package com.pribero.aidiaoke.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when a
    // required view is absent.
    view = finder.findRequiredView(source, R.id.login_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.login_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.login_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.login_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.login_auth_code, "field 'etAuth'");
    target.etAuth = finder.castView(view, R.id.login_auth_code, "field 'etAuth'");
    view = finder.findRequiredView(source, R.id.login_auth_item, "field 'authItem'");
    target.authItem = finder.castView(view, R.id.login_auth_item, "field 'authItem'");
    view = finder.findRequiredView(source, R.id.login_auth, "field 'ivAuth' and method 'onClick'");
    target.ivAuth = finder.castView(view, R.id.login_auth, "field 'ivAuth'");
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // one tap cannot trigger two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'txCountryCode' and method 'onClick'");
    target.txCountryCode = finder.castView(view, R.id.tv_country_code, "field 'txCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids only get a listener; LoginActivity.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.login_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_home_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_home_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_auth_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPass = null;
    target.etAuth = null;
    target.authItem = null;
    target.ivAuth = null;
    target.txCountryCode = null;
  }
}
