/*
 * Connects AttentionActivity's layout to its fields: bind looks up the bottom bar, the select-all
 * checkbox and the remove text view by id, casts each to its field type, and sends clicks on the
 * remove view to the activity's onClick through a debouncing listener; unbind nulls the three
 * fields.
 */
package com.pribero.aidiaoke.ui.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class AttentionActivity$$ViewBinder<T extends com.pribero.aidiaoke.ui.me.AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.atten_btom, "field 'itemBtom'");
    target.itemBtom = (RelativeLayout) finder.castView(view, R.id.atten_btom, "field 'itemBtom'");
    view = (View) finder.findRequiredView(source, R.id.atten_ck, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.atten_ck, "field 'checkBox'");
    view = (View) finder.findRequiredView(source, R.id.atten_remove, "field 'txRemove' and method 'onClick'");
    target.txRemove = (TextView) finder.castView(view, R.id.atten_remove, "field 'txRemove'");
    // Reuses the view found for the remove id, so the listener is on the same view stored in
    // txRemove.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.itemBtom = null;
    target.checkBox = null;
    target.txRemove = null;
  }
}
