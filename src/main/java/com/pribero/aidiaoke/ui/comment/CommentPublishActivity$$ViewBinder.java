/*
 * Binds the comment publish screen's views to the target's fields. bind finds the text input and
 * the image grid by id in the source and casts each one to its field type, so a missing id or a
 * wrong view type fails at bind time. unbind sets both fields back to null so the target no longer
 * holds the views.
 */
package com.pribero.aidiaoke.ui.comment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.widget.NoScrollGridView;

public class CommentPublishActivity$$ViewBinder<T extends CommentPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_publish_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.comment_publish_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.comment_publish_images, "field 'mGridView'");
    target.mGridView = (NoScrollGridView) finder.castView(view, R.id.comment_publish_images, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.mGridView = null;
  }
}
