/*
 * Looks up the view with id fv_list in the source and assigns it to the activity's fvList field;
 * findRequiredView throws when that id is absent, and unbind clears the field again.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.view.View;

import com.pribero.aidiaoke.R;

public class ActDefaultList$$ViewBinder<T extends com.pribero.aidiaoke.ui.newhome.ActDefaultList> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
        target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
    }

    @Override public void unbind(T target) {
        target.fvList = null;
    }
}
