/*
 * Looks up the check box, remove button and bottom bar of ActDownladed by id and stores them in
 * the target's attenCk, attenRemove and attenBtom fields. Clicks on attenRemove go to
 * target.onClick, and unbind clears all three fields.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class ActDownladed$$ViewBinder<T extends com.pribero.aidiaoke.ui.me.video.ActDownladed> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so a
    // missing view surfaces here at bind time.
    view = finder.findRequiredView(source, R.id.atten_ck, "field 'attenCk'");
    target.attenCk = finder.castView(view, R.id.atten_ck, "field 'attenCk'");
    view = finder.findRequiredView(source, R.id.atten_remove, "field 'attenRemove' and method 'onClick'");
    target.attenRemove = finder.castView(view, R.id.atten_remove, "field 'attenRemove'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap does not run the batch removal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.atten_btom, "field 'attenBtom'");
    target.attenBtom = finder.castView(view, R.id.atten_btom, "field 'attenBtom'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity stop holding views once it is unbound.
    target.attenCk = null;
    target.attenRemove = null;
    target.attenBtom = null;
  }
}
