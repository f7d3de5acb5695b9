/*
 * Looks up the views of the user-info layout and stores them in the matching fields of an
 * ActUserInfo. It then routes taps on seven rows to that activity's single onClick method, which
 * tells the rows apart by view id. Every lookup is required, so bind must run once the layout is
 * in place; unbind clears the stored view fields afterwards. Both methods act only on the target
 * passed in and hold no state of their own.
 */
package com.pribero.aidiaoke.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;

public class ActUserInfo$$ViewBinder<T extends ActUserInfo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each cast or listener below uses the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // This row is both stored as itemNickName and given a click listener, so showData can
        // disable it and onClick can still receive its taps.
        view = finder.findRequiredView(source, R.id.rl_nick_name, "field 'itemNickName' and method 'onClick'");
        target.itemNickName = finder.castView(view, R.id.rl_nick_name, "field 'itemNickName'");
        // ButterKnife's debouncing listener ignores a further tap that comes before the previous
        // one has been handled, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.iv_arr_username, "field 'ivNackArr'");
        target.ivNackArr = finder.castView(view, R.id.iv_arr_username, "field 'ivNackArr'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
        target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
        // The rows from here on are only clickable and no field holds them, so unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_erweima, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_from, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_changd_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the seven view fields are nulled; the listeners set in bind stay on the views and still
     * point to target.
     */
    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.itemNickName = null;
        target.tvNickName = null;
        target.ivNackArr = null;
        target.tvSex = null;
        target.tvBirthday = null;
        target.tvFrom = null;
    }
}
