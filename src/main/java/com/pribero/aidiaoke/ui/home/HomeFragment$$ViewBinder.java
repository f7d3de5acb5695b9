/*
 * Connects a HomeFragment to its inflated layout. bind finds each required view by id in source,
 * casts it to the field's type and stores it on the target. For the address text, the message
 * frame, the search icon and the publish button it also installs a click listener that forwards to
 * target.onClick. unbind clears all nine fields again.
 */
package com.pribero.aidiaoke.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the single view variable: look up by id, then cast and assign. A
    // view of the wrong type is reported at this cast rather than later in the fragment.
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.tv_addres, "field 'tvAddres' and method 'onClick'");
    target.tvAddres = finder.castView(view, R.id.tv_addres, "field 'tvAddres'");
    // DebouncingOnClickListener drops clicks that follow too closely on one it has just handled,
    // so a quick double tap reaches onClick once. All four listeners call the same target method,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.tv_msg_num, "field 'tvMsgNum'");
    view = finder.findRequiredView(source, R.id.fl_msg, "field 'flMsg' and method 'onClick'");
    target.flMsg = finder.castView(view, R.id.fl_msg, "field 'flMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_search, "field 'ivHomeSearch' and method 'onClick'");
    target.ivHomeSearch = finder.castView(view, R.id.iv_home_search, "field 'ivHomeSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_fishing, "field 'tvPublishFishing' and method 'onClick'");
    target.tvPublishFishing = finder.castView(view, R.id.tv_publish_fishing, "field 'tvPublishFishing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment object from holding views that belong to a layout it
    // no longer shows.
    target.miIndicator = null;
    target.viewpager = null;
    target.appbar = null;
    target.mainContent = null;
    target.tvAddres = null;
    target.tvMsgNum = null;
    target.flMsg = null;
    target.ivHomeSearch = null;
    target.tvPublishFishing = null;
  }
}
