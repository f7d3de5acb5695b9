/*
 * Connects the four view fields of an ActSafety screen to the views in its layout, and disconnects
 * them again. bind looks up each view by resource id through the ButterKnife finder, casts it to
 * the field's type and assigns it. unbind sets the same four fields back to null, so the fields
 * can be used only between bind and unbind.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class ActSafety$$ViewBinder<T extends ActSafety> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_teach_top, "field 'llTeachTop'");
		target.llTeachTop = finder.castView(view, R.id.ll_teach_top, "field 'llTeachTop'");
		view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
		target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
		view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
		target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
		view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
		target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the references means the target no longer holds its views once it is unbound.
		target.llTeachTop = null;
		target.fvList = null;
		target.tvOne = null;
		target.tvTwo = null;
	}
}
