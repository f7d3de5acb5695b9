/*
 * ButterKnife view binder for CommentReplyActivity. bind finds the indicator and the pager by id
 * and casts them into the activity's @Bind fields; findRequiredView fails if either view is
 * missing. unbind clears both fields.
 */
package com.pribero.aidiaoke.ui.me.commentReply;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class CommentReplyActivity$$ViewBinder<T extends CommentReplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
        target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.miIndicator = null;
        target.viewpager = null;
    }
}
