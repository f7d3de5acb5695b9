/*
 * Wires TopLineHeadView to the views inside the layout it inflates, so the view's fields and click
 * handling work. bind looks up each view by resource id, casts it to the type of the matching
 * field, and stores it on the target. Four of those views also get a click listener that forwards
 * to target.onClick. unbind clears the same nineteen fields. TopLineHeadView.initView calls
 * ButterKnife.bind right after inflating, so the fields are only usable once that has run.
 */
package com.pribero.aidiaoke.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

/**
 * Binds and unbinds the view fields of a TopLineHeadView or subclass, reached through
 * ButterKnife's bind and unbind for that type.
 */
public class TopLineHeadView$$ViewBinder<T extends TopLineHeadView> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every annotated field from source, one id at a time. A missing id or a view of the wrong
   * type throws and stops binding partway, so fields after the failing one stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message when the view is missing or has the
    // wrong type; it has no effect on the lookup.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine is declared as a plain View, so the found view is stored without the cast step the
    // other fields use.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_top_line_tide_name, "field 'tvTopLineTideName'");
    target.tvTopLineTideName = finder.castView(view, R.id.tv_top_line_tide_name, "field 'tvTopLineTideName'");
    view = finder.findRequiredView(source, R.id.iv_top_tide, "field 'ivTopTide'");
    target.ivTopTide = finder.castView(view, R.id.iv_top_tide, "field 'ivTopTide'");
    // The description names both the field and onClick because this one view serves both the field
    // and the click binding.
    view = finder.findRequiredView(source, R.id.rl_top_line_tides, "field 'rlTopLineTides' and method 'onClick'");
    target.rlTopLineTides = finder.castView(view, R.id.rl_top_line_tides, "field 'rlTopLineTides'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not start two activities from onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final parameter so the anonymous listener can capture it; every listener
        // forwards the clicked view, and onClick tells them apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_fish_name, "field 'tvTopFishName'");
    target.tvTopFishName = finder.castView(view, R.id.tv_top_fish_name, "field 'tvTopFishName'");
    view = finder.findRequiredView(source, R.id.iv_top_fish, "field 'ivTopFish'");
    target.ivTopFish = finder.castView(view, R.id.iv_top_fish, "field 'ivTopFish'");
    view = finder.findRequiredView(source, R.id.iv_top_avatar, "field 'ivTopAvatar'");
    target.ivTopAvatar = finder.castView(view, R.id.iv_top_avatar, "field 'ivTopAvatar'");
    view = finder.findRequiredView(source, R.id.rl_top_line_fish, "field 'rlTopLineFish'");
    target.rlTopLineFish = finder.castView(view, R.id.rl_top_line_fish, "field 'rlTopLineFish'");
    view = finder.findRequiredView(source, R.id.rl_temp, "field 'rlTemp' and method 'onClick'");
    target.rlTemp = finder.castView(view, R.id.rl_temp, "field 'rlTemp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top_line_fish, "field 'llTopLineFish' and method 'onClick'");
    target.llTopLineFish = finder.castView(view, R.id.ll_top_line_fish, "field 'llTopLineFish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_weather, "field 'ivHomeWeather'");
    target.ivHomeWeather = finder.castView(view, R.id.iv_home_weather, "field 'ivHomeWeather'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_base_level, "field 'tvBaseLevel'");
    target.tvBaseLevel = finder.castView(view, R.id.tv_base_level, "field 'tvBaseLevel'");
    view = finder.findRequiredView(source, R.id.tv_edible, "field 'tvEdible'");
    target.tvEdible = finder.castView(view, R.id.tv_edible, "field 'tvEdible'");
    view = finder.findRequiredView(source, R.id.ll_tides, "field 'llTides'");
    target.llTides = finder.castView(view, R.id.ll_tides, "field 'llTides'");
    view = finder.findRequiredView(source, R.id.tv_my_fish, "field 'tvMyFish'");
    target.tvMyFish = finder.castView(view, R.id.tv_my_fish, "field 'tvMyFish'");
    view = finder.findRequiredView(source, R.id.rl_top_fish, "field 'rlTopFish' and method 'onClick'");
    target.rlTopFish = finder.castView(view, R.id.rl_top_fish, "field 'rlTopFish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each field that bind set, so the target no longer refers to those views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.vLine = null;
    target.tvStatus = null;
    target.tvTopLineTideName = null;
    target.ivTopTide = null;
    target.rlTopLineTides = null;
    target.tvTopFishName = null;
    target.ivTopFish = null;
    target.ivTopAvatar = null;
    target.rlTopLineFish = null;
    target.rlTemp = null;
    target.llTopLineFish = null;
    target.ivHomeWeather = null;
    target.tvText = null;
    target.tvBaseLevel = null;
    target.tvEdible = null;
    target.llTides = null;
    target.tvMyFish = null;
    target.rlTopFish = null;
  }
}
