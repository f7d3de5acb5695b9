/*
 * Looks up three required views of FishSpeciesFragment by id: the content container, the nested
 * scroll view and the swipe-refresh layout. It casts them into the matching fields when binding; a
 * missing id makes the required lookup throw, and unbinding sets all three fields back to null.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class FishSpeciesFragment$$ViewBinder<T extends FishSpeciesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_imgvideo_lin, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fragment_imgvideo_lin, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.sv_video, "field 'svVideo'");
    target.svVideo = finder.castView(view, R.id.sv_video, "field 'svVideo'");
    view = finder.findRequiredView(source, R.id.srl_video, "field 'srlVideo'");
    target.srlVideo = finder.castView(view, R.id.srl_video, "field 'srlVideo'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.svVideo = null;
    target.srlVideo = null;
  }
}
