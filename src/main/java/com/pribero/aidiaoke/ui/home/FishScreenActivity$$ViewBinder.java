/*
 * Looks up the filter header container and the publish button by id, casts them into
 * FishScreenActivity's fields, and routes clicks on the button to the activity's onClick through a
 * debouncing listener. Unbinding clears both fields.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class FishScreenActivity$$ViewBinder<T extends FishScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fish_screen_top, "field 'itemScreenTop'");
    target.itemScreenTop = finder.castView(view, R.id.fish_screen_top, "field 'itemScreenTop'");
    view = finder.findRequiredView(source, R.id.tv_publish_fishing, "field 'tvPublishFishing' and method 'onClick'");
    target.tvPublishFishing = finder.castView(view, R.id.tv_publish_fishing, "field 'tvPublishFishing'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // burst of taps opens the publish popup only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.itemScreenTop = null;
    target.tvPublishFishing = null;
  }
}
