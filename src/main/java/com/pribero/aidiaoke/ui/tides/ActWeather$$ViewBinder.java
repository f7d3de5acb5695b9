/*
 * Connects each ActWeather field to its view in the inflated layout. It also routes clicks on the
 * back, title and share views to the activity's onClick. unbind then clears every bound field.
 * Every lookup is required, so bind only succeeds when all listed ids exist in the source. unbind
 * nulls the same fields so the activity stops holding those views.
 */
package com.pribero.aidiaoke.ui.tides;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

/**
 * Generic over the activity type, so subclasses of ActWeather can use it too. Fields are assigned
 * directly, so they cannot be private in ActWeather, and the binder must stay in the same package.
 */
public class ActWeather$$ViewBinder<T extends com.pribero.aidiaoke.ui.tides.ActWeather> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever the Finder searches. Each findRequiredView throws if its id is absent, so
     * one missing id aborts binding and leaves the later fields unassigned. The description string
     * names the field or method in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each listener below is attached to the view found just before
        // it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // castView checks the view against the field's declared type, here ImageView. A mismatch
        // is reported with the given text rather than as a bare cast failure.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners delegate to the same onClick, which switches on the view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        // The title also gets a click listener, which is how the activity reaches its city picker
        // in city mode.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        // ivShare is declared as a TextView in the activity, so this cast checks against TextView
        // whatever the layout's view looks like.
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on views are only bound as fields, with no listeners.
        view = finder.findRequiredView(source, R.id.iv_weather_big, "field 'ivWeatherBig'");
        target.ivWeatherBig = finder.castView(view, R.id.iv_weather_big, "field 'ivWeatherBig'");
        view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
        target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
        view = finder.findRequiredView(source, R.id.iv_weather_one, "field 'ivWeatherOne'");
        target.ivWeatherOne = finder.castView(view, R.id.iv_weather_one, "field 'ivWeatherOne'");
        view = finder.findRequiredView(source, R.id.iv_weather_two, "field 'ivWeatherTwo'");
        target.ivWeatherTwo = finder.castView(view, R.id.iv_weather_two, "field 'ivWeatherTwo'");
        view = finder.findRequiredView(source, R.id.iv_weather_three, "field 'ivWeatherThree'");
        target.ivWeatherThree = finder.castView(view, R.id.iv_weather_three, "field 'ivWeatherThree'");
        view = finder.findRequiredView(source, R.id.iv_weather_4, "field 'ivWeather4'");
        target.ivWeather4 = finder.castView(view, R.id.iv_weather_4, "field 'ivWeather4'");
        view = finder.findRequiredView(source, R.id.iv_weather_5, "field 'ivWeather5'");
        target.ivWeather5 = finder.castView(view, R.id.iv_weather_5, "field 'ivWeather5'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_lunar_calendar, "field 'tvLunarCalendar'");
        target.tvLunarCalendar = finder.castView(view, R.id.tv_lunar_calendar, "field 'tvLunarCalendar'");
        // rvWeather is only assigned here; the activity sets its layout manager and adapter
        // afterwards.
        view = finder.findRequiredView(source, R.id.rv_weather, "field 'rvWeather'");
        target.rvWeather = finder.castView(view, R.id.rv_weather, "field 'rvWeather'");
        view = finder.findRequiredView(source, R.id.tv_sun_rise, "field 'tvSunRise'");
        target.tvSunRise = finder.castView(view, R.id.tv_sun_rise, "field 'tvSunRise'");
        view = finder.findRequiredView(source, R.id.tv_sun_set, "field 'tvSunSet'");
        target.tvSunSet = finder.castView(view, R.id.tv_sun_set, "field 'tvSunSet'");
        view = finder.findRequiredView(source, R.id.tv_moon_rise, "field 'tvMoonRise'");
        target.tvMoonRise = finder.castView(view, R.id.tv_moon_rise, "field 'tvMoonRise'");
        view = finder.findRequiredView(source, R.id.tv_moon_set, "field 'tvMoonSet'");
        target.tvMoonSet = finder.castView(view, R.id.tv_moon_set, "field 'tvMoonSet'");
        view = finder.findRequiredView(source, R.id.tv_pm, "field 'tvPm'");
        target.tvPm = finder.castView(view, R.id.tv_pm, "field 'tvPm'");
        // The layout's wcv_chart view must be a WeatherChartView, or castView fails.
        view = finder.findRequiredView(source, R.id.wcv_chart, "field 'wcvChart'");
        target.wcvChart = finder.castView(view, R.id.wcv_chart, "field 'wcvChart'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.tv_last_update_time, "field 'tvLastUpdateTime'");
        target.tvLastUpdateTime = finder.castView(view, R.id.tv_last_update_time, "field 'tvLastUpdateTime'");
        view = finder.findRequiredView(source, R.id.ll_sun_time, "field 'llSunTime'");
        target.llSunTime = finder.castView(view, R.id.ll_sun_time, "field 'llSunTime'");
        view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
        target.tvQuality = finder.castView(view, R.id.tv_quality, "field 'tvQuality'");
        view = finder.findRequiredView(source, R.id.ll_moon_time, "field 'llMoonTime'");
        target.llMoonTime = finder.castView(view, R.id.ll_moon_time, "field 'llMoonTime'");
        view = finder.findRequiredView(source, R.id.rl_moon_time, "field 'rlMoonTime'");
        target.rlMoonTime = finder.castView(view, R.id.rl_moon_time, "field 'rlMoonTime'");
        view = finder.findRequiredView(source, R.id.rl_sun_moon_time, "field 'rlSunMoonTime'");
        target.rlSunMoonTime = finder.castView(view, R.id.rl_sun_moon_time, "field 'rlSunMoonTime'");
        view = finder.findRequiredView(source, R.id.rl_temp, "field 'rlTemp'");
        target.rlTemp = finder.castView(view, R.id.rl_temp, "field 'rlTemp'");
        view = finder.findRequiredView(source, R.id.tv_wind_direction, "field 'tvWindDirection'");
        target.tvWindDirection = finder.castView(view, R.id.tv_wind_direction, "field 'tvWindDirection'");
        view = finder.findRequiredView(source, R.id.tv_wind_scale, "field 'tvWindScale'");
        target.tvWindScale = finder.castView(view, R.id.tv_wind_scale, "field 'tvWindScale'");
        view = finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'");
        target.tvHumidity = finder.castView(view, R.id.tv_humidity, "field 'tvHumidity'");
        view = finder.findRequiredView(source, R.id.tv_pressure, "field 'tvPressure'");
        target.tvPressure = finder.castView(view, R.id.tv_pressure, "field 'tvPressure'");
        view = finder.findRequiredView(source, R.id.tv_precip, "field 'tvPrecip'");
        target.tvPrecip = finder.castView(view, R.id.tv_precip, "field 'tvPrecip'");
        // viewNeedOffset is cast to CoordinatorLayout, matching its declared type in the activity.
        view = finder.findRequiredView(source, R.id.view_need_offset, "field 'viewNeedOffset'");
        target.viewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'viewNeedOffset'");
    }

    /**
     * Clears the same 33 fields that bind set. It does not remove the three click listeners, which
     * still hold the target as long as those views exist.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.ivWeatherBig = null;
        target.tvTemp = null;
        target.ivWeatherOne = null;
        target.ivWeatherTwo = null;
        target.ivWeatherThree = null;
        target.ivWeather4 = null;
        target.ivWeather5 = null;
        target.tvDate = null;
        target.tvLunarCalendar = null;
        target.rvWeather = null;
        target.tvSunRise = null;
        target.tvSunSet = null;
        target.tvMoonRise = null;
        target.tvMoonSet = null;
        target.tvPm = null;
        target.wcvChart = null;
        target.tvText = null;
        target.tvLastUpdateTime = null;
        target.llSunTime = null;
        target.tvQuality = null;
        target.llMoonTime = null;
        target.rlMoonTime = null;
        target.rlSunMoonTime = null;
        target.rlTemp = null;
        target.tvWindDirection = null;
        target.tvWindScale = null;
        target.tvHumidity = null;
        target.tvPressure = null;
        target.tvPrecip = null;
        // Any field added to bind needs a matching null here, or the activity keeps a reference to
        // that view after unbind.
        target.viewNeedOffset = null;
    }
}
