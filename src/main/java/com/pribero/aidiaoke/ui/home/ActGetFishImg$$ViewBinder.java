/*
 * Binds the image viewer's twelve view fields from the source and routes clicks on iv_back and
 * iv_share to the target's onClick. Each lookup is required, so a missing id fails binding with
 * the quoted field or method description. unbind clears the twelve fields but not the click
 * listeners set on the two views.
 */
package com.pribero.aidiaoke.ui.home;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.widget.TagCloudView;

public class ActGetFishImg$$ViewBinder<T extends ActGetFishImg> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView locates the view by id, and castView converts it to the field's declared
    // type, reporting the description string if either step fails.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sutitle, "field 'tvSutitle'");
    target.tvSutitle = finder.castView(view, R.id.tv_sutitle, "field 'tvSutitle'");
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'tvSearchTitle'");
    target.tvSearchTitle = finder.castView(view, R.id.tv_search_title, "field 'tvSearchTitle'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum'");
    target.tvPraiseNum = finder.castView(view, R.id.tv_praise_num, "field 'tvPraiseNum'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.picture_view, "field 'pictureView'");
    target.pictureView = finder.castView(view, R.id.picture_view, "field 'pictureView'");
    view = finder.findRequiredView(source, R.id.fish_list_hot, "field 'fishListHot'");
    target.fishListHot = finder.castView(view, R.id.fish_list_hot, "field 'fishListHot'");
    view = finder.findRequiredView(source, R.id.ll_fish_type, "field 'llFishType'");
    target.llFishType = finder.castView(view, R.id.ll_fish_type, "field 'llFishType'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.mViewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'mViewNeedOffset'");
    // The back and share views are not stored in fields; they are only found here to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one tap causes one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are dropped; the views keep their listeners, which still point at the
   * target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSutitle = null;
    target.tvSearchTitle = null;
    target.tvFrom = null;
    target.tvPraiseNum = null;
    target.tvCommentNum = null;
    target.pictureView = null;
    target.fishListHot = null;
    target.llFishType = null;
    target.llTitle = null;
    target.llBottom = null;
    target.mViewNeedOffset = null;
  }
}
