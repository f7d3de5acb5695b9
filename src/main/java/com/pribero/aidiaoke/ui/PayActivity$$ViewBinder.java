/*
 * Connects PayActivity's annotated view fields to the views in its layout, attaches a click
 * handler to the confirm button, and clears those fields on unbind. bind finds each required view
 * by resource id, casts it to the field's type and assigns it; the quoted text names the field or
 * method in the error if the view is missing or has the wrong type. The confirm button is not
 * stored in a field; only its listener refers to the target.
 */
package com.pribero.aidiaoke.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallt_pay_type, "field 'walltPayType'");
    target.walltPayType = finder.castView(view, R.id.wallt_pay_type, "field 'walltPayType'");
    view = finder.findRequiredView(source, R.id.wallt_pay_wx, "field 'walltPayWx'");
    target.walltPayWx = finder.castView(view, R.id.wallt_pay_wx, "field 'walltPayWx'");
    view = finder.findRequiredView(source, R.id.wallt_pay_ali, "field 'walltPayAli'");
    target.walltPayAli = finder.castView(view, R.id.wallt_pay_ali, "field 'walltPayAli'");
    view = finder.findRequiredView(source, R.id.wallt_pay_yiwangtong, "field 'walltPayYiwangtong'");
    target.walltPayYiwangtong = finder.castView(view, R.id.wallt_pay_yiwangtong, "field 'walltPayYiwangtong'");
    view = finder.findRequiredView(source, R.id.pay_title, "field 'txPayTitle'");
    target.txPayTitle = finder.castView(view, R.id.pay_title, "field 'txPayTitle'");
    view = finder.findRequiredView(source, R.id.pay_desc, "field 'txPayDesc'");
    target.txPayDesc = finder.castView(view, R.id.pay_desc, "field 'txPayDesc'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'txPayMoney'");
    target.txPayMoney = finder.castView(view, R.id.pay_money, "field 'txPayMoney'");
    view = finder.findRequiredView(source, R.id.pay_confirm, "method 'onClick'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are cleared; the click listener stays on the confirm view.
    target.walltPayType = null;
    target.walltPayWx = null;
    target.walltPayAli = null;
    target.walltPayYiwangtong = null;
    target.txPayTitle = null;
    target.txPayDesc = null;
    target.txPayMoney = null;
  }
}
