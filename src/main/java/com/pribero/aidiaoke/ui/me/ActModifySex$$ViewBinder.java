/*
 * Puts the three radio views from ActModifySex's layout into its fields. bind looks up each id in
 * source, throws if the view is missing, and casts it to the field's type. unbind clears the same
 * fields so the activity no longer holds the views.
 */
package com.pribero.aidiaoke.ui.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;

public class ActModifySex$$ViewBinder<T extends com.pribero.aidiaoke.ui.me.ActModifySex> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sex_man, "field 'sexMan'");
    target.sexMan = (RadioButton) finder.castView(view, R.id.sex_man, "field 'sexMan'");
    view = finder.findRequiredView(source, R.id.sex_woman, "field 'sexWoman'");
    target.sexWoman = (RadioButton) finder.castView(view, R.id.sex_woman, "field 'sexWoman'");
    view = finder.findRequiredView(source, R.id.sex_group, "field 'sexGroup'");
    target.sexGroup = (RadioGroup) finder.castView(view, R.id.sex_group, "field 'sexGroup'");
  }

  /**
   * Nulls exactly the fields that bind assigned; a later bind call fills them again.
   */
  @Override public void unbind(T target) {
    target.sexMan = null;
    target.sexWoman = null;
    target.sexGroup = null;
  }
}
