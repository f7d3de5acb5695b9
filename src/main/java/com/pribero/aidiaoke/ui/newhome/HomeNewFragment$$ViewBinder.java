/*
 * Connects a HomeNewFragment's views to its fields and sends clicks on four views to its onClick.
 * bind looks up each view by id in the source and casts it into the matching field. For four of
 * the ids it attaches a listener that forwards to target.onClick. unbind sets the five view fields
 * back to null, so bind must run before the fragment touches them.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;

public class HomeNewFragment$$ViewBinder<T extends HomeNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_addres is both a bound field and a click target, so this one lookup serves both the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.tv_addres, "field 'tvAddres' and method 'onClick'");
    target.tvAddres = finder.castView(view, R.id.tv_addres, "field 'tvAddres'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that come right after one it has just
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.tv_msg_num, "field 'tvMsgNum'");
    view = finder.findRequiredView(source, R.id.home_weather_date, "field 'txDate'");
    target.txDate = finder.castView(view, R.id.home_weather_date, "field 'txDate'");
    view = finder.findRequiredView(source, R.id.iv_home_weather_icon, "field 'ivWeatherIcon'");
    target.ivWeatherIcon = finder.castView(view, R.id.iv_home_weather_icon, "field 'ivWeatherIcon'");
    view = finder.findRequiredView(source, R.id.home_weather_info, "field 'getTxWeatherInfo'");
    target.getTxWeatherInfo = finder.castView(view, R.id.home_weather_info, "field 'getTxWeatherInfo'");
    // fl_msg, iv_home_search and home_weather_item get a listener but no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.fl_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_weather_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.tvAddres = null;
    target.tvMsgNum = null;
    target.txDate = null;
    target.ivWeatherIcon = null;
    target.getTxWeatherInfo = null;
  }
}
