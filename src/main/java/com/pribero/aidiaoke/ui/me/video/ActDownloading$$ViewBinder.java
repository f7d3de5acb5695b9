/*
 * Connects an ActDownloading instance to its layout. bind looks up the check box, the remove text
 * and the bottom bar by id, casts them into the activity's fields and sends clicks on the remove
 * text to the activity's onClick. unbind clears the same three fields, so it pairs with an earlier
 * bind.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class ActDownloading$$ViewBinder<T extends ActDownloading> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.atten_ck, "field 'attenCk'");
    target.attenCk = finder.castView(view, R.id.atten_ck, "field 'attenCk'");
    view = finder.findRequiredView(source, R.id.atten_remove, "field 'attenRemove' and method 'onClick'");
    target.attenRemove = finder.castView(view, R.id.atten_remove, "field 'attenRemove'");
    // DebouncingOnClickListener passes each accepted click to doClick, which forwards the clicked
    // view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.atten_btom, "field 'attenBtom'");
    target.attenBtom = finder.castView(view, R.id.atten_btom, "field 'attenBtom'");
  }

  @Override public void unbind(T target) {
    target.attenCk = null;
    target.attenRemove = null;
    target.attenBtom = null;
  }
}
