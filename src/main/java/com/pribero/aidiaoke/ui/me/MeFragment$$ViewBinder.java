/*
 * Binds the views of MeFragment's layout to its fields and attaches its click listeners, using
 * ButterKnife. bind looks up each view by id in the source through the finder, casts it to the
 * field's type and stores it on the target. Twelve of the views also get a listener that forwards
 * every click to the single target.onClick, which tells them apart by view id. unbind clears the
 * same fields afterwards, so bind must run once the layout exists and before any of those fields
 * is read.
 */
package com.pribero.aidiaoke.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

/**
 * The type parameter lets the same binder fill a MeFragment or any subclass of it, because only
 * the inherited fields are touched.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from the source, so a layout without one of
   * these ids fails here with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the field is stored here, because the title avatar takes no clicks; its visibility is
    // driven by the fragment's app bar listener.
    view = finder.findRequiredView(source, R.id.iv_title_avatar, "field 'ivTitleAvatar'");
    target.ivTitleAvatar = finder.castView(view, R.id.iv_title_avatar, "field 'ivTitleAvatar'");
    // The description names the method as well because this view also receives the click listener
    // that is set up just below.
    view = finder.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner' and method 'onClick'");
    target.ivScanner = finder.castView(view, R.id.iv_scanner, "field 'ivScanner'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The header row is clickable; in the fragment it opens the user info screen or the login
    // screen, depending on login state.
    view = finder.findRequiredView(source, R.id.rl_my_item_top, "field 'rlMyItemTop' and method 'onClick'");
    target.rlMyItemTop = finder.castView(view, R.id.rl_my_item_top, "field 'rlMyItemTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fish_fillet, "field 'rlFishFillet' and method 'onClick'");
    target.rlFishFillet = finder.castView(view, R.id.rl_fish_fillet, "field 'rlFishFillet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
    target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onClick'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onClick'");
    target.rlAttention = finder.castView(view, R.id.rl_attention, "field 'rlAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_issue, "field 'rlIssue' and method 'onClick'");
    target.rlIssue = finder.castView(view, R.id.rl_issue, "field 'rlIssue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onClick'");
    target.rlDownload = finder.castView(view, R.id.rl_download, "field 'rlDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_browse, "field 'rlBrowse' and method 'onClick'");
    target.rlBrowse = finder.castView(view, R.id.rl_browse, "field 'rlBrowse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show, "field 'rlShow' and method 'onClick'");
    target.rlShow = finder.castView(view, R.id.rl_show, "field 'rlShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // From here on, the views are bound for display only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.me_qr, "field 'meQr'");
    target.meQr = finder.castView(view, R.id.me_qr, "field 'meQr'");
    view = finder.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.tv_msg_num, "field 'tvMsgNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload'");
    target.tvDownload = finder.castView(view, R.id.tv_download, "field 'tvDownload'");
    // The app bar is bound so the fragment can register an offset listener on it in initEvents.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    // The field name differs from the id name, and the description string uses the field name.
    view = finder.findRequiredView(source, R.id.me_ad_top, "field 'adTopListView'");
    target.adTopListView = finder.castView(view, R.id.me_ad_top, "field 'adTopListView'");
    view = finder.findRequiredView(source, R.id.me_ad_btom, "field 'adBtomListView'");
    target.adBtomListView = finder.castView(view, R.id.me_ad_btom, "field 'adBtomListView'");
    view = finder.findRequiredView(source, R.id.tv_fish_type, "field 'tvFishType'");
    target.tvFishType = finder.castView(view, R.id.tv_fish_type, "field 'tvFishType'");
  }

  /**
   * Nulls exactly the 24 fields that bind assigned, in the same order; any listeners set on the
   * views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.ivTitleAvatar = null;
    target.ivScanner = null;
    target.ivSetting = null;
    target.rlMyItemTop = null;
    target.rlFishFillet = null;
    target.rlMsg = null;
    target.rlContent = null;
    target.rlAttention = null;
    target.rlIssue = null;
    target.rlDownload = null;
    target.rlBrowse = null;
    target.rlCollect = null;
    target.rlShow = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.ivAvatar = null;
    target.meQr = null;
    target.tvMsgNum = null;
    target.tvCommentNum = null;
    target.tvDownload = null;
    target.appBar = null;
    target.adTopListView = null;
    target.adBtomListView = null;
    target.tvFishType = null;
  }
}
