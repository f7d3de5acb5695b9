/*
 * Binds four views from the layout into fields of FishTypeSelectActivity and sends clicks on the
 * confirm button and the two type images to the activity's onClick. bind looks up each view by ID
 * and casts it to the field's type, so it must run after the layout is set. The click listeners
 * are Butter Knife debouncing listeners, which drop a second click that arrives before the first
 * has finished dispatching. unbind clears only the four field references; the click listeners stay
 * attached to their views.
 */
package com.pribero.aidiaoke.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class FishTypeSelectActivity$$ViewBinder<T extends FishTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if the ID is missing from the layout, and
    // castView throws if the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.fish_type_sea_ck, "field 'ckTypeSea'");
    target.ckTypeSea = (CheckBox) finder.castView(view, R.id.fish_type_sea_ck, "field 'ckTypeSea'");
    view = (View) finder.findRequiredView(source, R.id.fish_type_sea_item, "field 'itemTypeSeaItem'");
    target.itemTypeSeaItem = (FrameLayout) finder.castView(view, R.id.fish_type_sea_item, "field 'itemTypeSeaItem'");
    view = (View) finder.findRequiredView(source, R.id.fish_type_fresh_ck, "field 'ckTypeFresh'");
    target.ckTypeFresh = (CheckBox) finder.castView(view, R.id.fish_type_fresh_ck, "field 'ckTypeFresh'");
    view = (View) finder.findRequiredView(source, R.id.fish_type_fresh_item, "field 'itemTypeFresh'");
    target.itemTypeFresh = (FrameLayout) finder.castView(view, R.id.fish_type_fresh_item, "field 'itemTypeFresh'");
    view = (View) finder.findRequiredView(source, R.id.fish_type_confirm, "method 'onClick'");
    // One debounced listener per view, each forwarding the clicked view so onClick can switch on
    // its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fish_type_sea_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fish_type_fresh_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled, so the activity no longer holds these views after unbind.
    target.ckTypeSea = null;
    target.itemTypeSeaItem = null;
    target.ckTypeFresh = null;
    target.itemTypeFresh = null;
  }
}
