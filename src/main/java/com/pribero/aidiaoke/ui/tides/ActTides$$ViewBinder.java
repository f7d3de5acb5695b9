/*
 * Connects an ActTides screen to its layout by looking up each view by resource id in source and
 * storing it in the matching field of the target. Five of those views also get a click listener
 * that forwards to the target's single onClick, which tells the clicks apart by view id. bind must
 * run after the layout is set and before any field is read, and unbind clears every field that
 * bind assigned.
 */
package com.pribero.aidiaoke.ui.tides;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.view.MonthsAgeView;
import com.pribero.aidiaoke.widget.NoScrollListView;
import com.pribero.aidiaoke.widget.ScanScrollView;
import com.pribero.chart.LineChart;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

public class ActTides$$ViewBinder<T extends ActTides> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes the quoted description if the id is
        // missing from the layout, so each view is required.
        view = finder.findRequiredView(source, R.id.tv_sun_moon_time, "field 'tvSunMoonTime'");
        // castView converts the found view to the field's declared type and reports the same id
        // and description if the types do not match.
        target.tvSunMoonTime = finder.castView(view, R.id.tv_sun_moon_time, "field 'tvSunMoonTime'");
        view = finder.findRequiredView(source, R.id.lc_tides, "field 'lcTides'");
        target.lcTides = finder.castView(view, R.id.lc_tides, "field 'lcTides'");
        view = finder.findRequiredView(source, R.id.tv_time_zone, "field 'tvTimeZone'");
        target.tvTimeZone = finder.castView(view, R.id.tv_time_zone, "field 'tvTimeZone'");
        view = finder.findRequiredView(source, R.id.tv_time_moon, "field 'tvTimeMoon'");
        target.tvTimeMoon = finder.castView(view, R.id.tv_time_moon, "field 'tvTimeMoon'");
        view = finder.findRequiredView(source, R.id.view_months_age, "field 'viewMonthsAge'");
        target.viewMonthsAge = finder.castView(view, R.id.view_months_age, "field 'viewMonthsAge'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title gets the same forwarding listener; onClick uses the view id to tell it apart
        // from the back arrow and the other targets.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field declared as ivShare is a TextView in ActTides, and castView is what makes this
        // assignment match that type.
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views up to the two LinearLayouts are bound without listeners; ActTides
        // drives them from code, for example through the scroll listener on slTides.
        view = finder.findRequiredView(source, R.id.lv_tides_data, "field 'lvTidesData'");
        target.lvTidesData = finder.castView(view, R.id.lv_tides_data, "field 'lvTidesData'");
        view = finder.findRequiredView(source, R.id.rv_time, "field 'rvTime'");
        target.rvTime = finder.castView(view, R.id.rv_time, "field 'rvTime'");
        view = finder.findRequiredView(source, R.id.tv_tide_xun, "field 'tvTideXun'");
        target.tvTideXun = finder.castView(view, R.id.tv_tide_xun, "field 'tvTideXun'");
        view = finder.findRequiredView(source, R.id.tv_lng_lat, "field 'tvLngLat'");
        target.tvLngLat = finder.castView(view, R.id.tv_lng_lat, "field 'tvLngLat'");
        view = finder.findRequiredView(source, R.id.tv_moon_time, "field 'tvMoonTime'");
        target.tvMoonTime = finder.castView(view, R.id.tv_moon_time, "field 'tvMoonTime'");
        view = finder.findRequiredView(source, R.id.tv_rise, "field 'tvRise'");
        target.tvRise = finder.castView(view, R.id.tv_rise, "field 'tvRise'");
        view = finder.findRequiredView(source, R.id.tv_set, "field 'tvSet'");
        target.tvSet = finder.castView(view, R.id.tv_set, "field 'tvSet'");
        view = finder.findRequiredView(source, R.id.tv_set_line, "field 'tvSetLine'");
        target.tvSetLine = finder.castView(view, R.id.tv_set_line, "field 'tvSetLine'");
        view = finder.findRequiredView(source, R.id.tv_rise_line, "field 'tvRiseLine'");
        target.tvRiseLine = finder.castView(view, R.id.tv_rise_line, "field 'tvRiseLine'");
        view = finder.findRequiredView(source, R.id.tv_phase_name, "field 'tvPhaseName'");
        target.tvPhaseName = finder.castView(view, R.id.tv_phase_name, "field 'tvPhaseName'");
        view = finder.findRequiredView(source, R.id.sl_tides, "field 'slTides'");
        target.slTides = finder.castView(view, R.id.sl_tides, "field 'slTides'");
        view = finder.findRequiredView(source, R.id.view_need_offset, "field 'viewNeedOffset'");
        target.viewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'viewNeedOffset'");
        view = finder.findRequiredView(source, R.id.iv_tides_collect, "field 'ivTidesCollect'");
        target.ivTidesCollect = finder.castView(view, R.id.iv_tides_collect, "field 'ivTidesCollect'");
        view = finder.findRequiredView(source, R.id.iv_tides_arr, "field 'ivTidesArr'");
        target.ivTidesArr = finder.castView(view, R.id.iv_tides_arr, "field 'ivTidesArr'");
        // Clicks go on the whole collect row, not on ivTidesCollect, so a tap anywhere in the row
        // toggles the collection.
        view = finder.findRequiredView(source, R.id.ll_tides_collect, "field 'llTidesCollect' and method 'onClick'");
        target.llTidesCollect = finder.castView(view, R.id.ll_tides_collect, "field 'llTidesCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The arrow row is the last bound view; its clicks scroll slTides to the other end.
        view = finder.findRequiredView(source, R.id.ll_tides_arr, "field 'llTidesArr' and method 'onClick'");
        target.llTidesArr = finder.castView(view, R.id.ll_tides_arr, "field 'llTidesArr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears all 24 fields that bind assigned, so the target stops holding the views once it is
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.tvSunMoonTime = null;
        target.lcTides = null;
        target.tvTimeZone = null;
        target.tvTimeMoon = null;
        target.viewMonthsAge = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.lvTidesData = null;
        target.rvTime = null;
        target.tvTideXun = null;
        target.tvLngLat = null;
        target.tvMoonTime = null;
        target.tvRise = null;
        target.tvSet = null;
        target.tvSetLine = null;
        target.tvRiseLine = null;
        target.tvPhaseName = null;
        target.slTides = null;
        target.viewNeedOffset = null;
        target.ivTidesCollect = null;
        target.ivTidesArr = null;
        target.llTidesCollect = null;
        target.llTidesArr = null;
    }
}
