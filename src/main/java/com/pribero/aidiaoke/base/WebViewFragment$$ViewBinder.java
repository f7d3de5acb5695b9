/*
 * Connects WebViewFragment's six view fields to views in its inflated layout, and clears them
 * again. bind looks up each id in source through the finder and fails if the view is missing, then
 * casts the view to the field's declared type. unbind sets the same six fields back to null so the
 * fragment stops holding those views.
 */
package com.pribero.aidiaoke.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, so a missing id or a wrong view type reports which
    // binding failed. The lookup-then-cast pair repeats once per field.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.fragment_topbar_back, "field 'fragmentTopbarBack'");
    target.fragmentTopbarBack = finder.castView(view, R.id.fragment_topbar_back, "field 'fragmentTopbarBack'");
    view = finder.findRequiredView(source, R.id.fragment_topbar_title, "field 'fragmentTopbarTitle'");
    target.fragmentTopbarTitle = finder.castView(view, R.id.fragment_topbar_title, "field 'fragmentTopbarTitle'");
    view = finder.findRequiredView(source, R.id.fragment_topbar_right, "field 'fragmentTopbarRight'");
    target.fragmentTopbarRight = finder.castView(view, R.id.fragment_topbar_right, "field 'fragmentTopbarRight'");
    view = finder.findRequiredView(source, R.id.fragment_topbor_right_image, "field 'fragmentTopborRightImage'");
    target.fragmentTopborRightImage = finder.castView(view, R.id.fragment_topbor_right_image, "field 'fragmentTopborRightImage'");
    view = finder.findRequiredView(source, R.id.fragment_rl_title, "field 'fragmentRlTitle'");
    target.fragmentRlTitle = finder.castView(view, R.id.fragment_rl_title, "field 'fragmentRlTitle'");
  }

  @Override public void unbind(T target) {
    // This must clear exactly the fields that bind sets; a field added to bind but not here keeps
    // its view reachable after unbind.
    target.swipeContainer = null;
    target.fragmentTopbarBack = null;
    target.fragmentTopbarTitle = null;
    target.fragmentTopbarRight = null;
    target.fragmentTopborRightImage = null;
    target.fragmentRlTitle = null;
  }
}
