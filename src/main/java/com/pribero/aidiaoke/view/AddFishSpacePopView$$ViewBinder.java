/*
 * Binds the bottom-sheet popup's views and click handlers from its inflated layout, and releases
 * the view references again. bind resolves each view id through the finder. It stores nine of the
 * views in the popup's fields, plus the pop_content container, and sends clicks from five views to
 * the single onClick method. That method tells the sources apart by view id. unbind clears only
 * the stored fields, so the listeners stay attached to the views.
 */
package com.pribero.aidiaoke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

public class AddFishSpacePopView$$ViewBinder<T extends com.pribero.aidiaoke.view.AddFishSpacePopView> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field or method when an id is missing
     * from the layout. So every id below must exist in the inflated layout, or binding stops at
     * the first missing one.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_one_img, "field 'addOneImg' and method 'onClick'");
        target.addOneImg = finder.castView(view, R.id.add_one_img, "field 'addOneImg'");
        // DebouncingOnClickListener drops clicks that arrive right after another debounced click,
        // so a fast double tap starts only one action.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.add_one_tx, "field 'addOneTx'");
        target.addOneTx = finder.castView(view, R.id.add_one_tx, "field 'addOneTx'");
        view = finder.findRequiredView(source, R.id.add_one_item, "field 'addOneItem'");
        target.addOneItem = finder.castView(view, R.id.add_one_item, "field 'addOneItem'");
        view = finder.findRequiredView(source, R.id.add_two_img, "field 'addTwoImg' and method 'onClick'");
        target.addTwoImg = finder.castView(view, R.id.add_two_img, "field 'addTwoImg'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.add_two_tx, "field 'addTwoTx'");
        target.addTwoTx = finder.castView(view, R.id.add_two_tx, "field 'addTwoTx'");
        view = finder.findRequiredView(source, R.id.add_two_item, "field 'addTwoItem'");
        target.addTwoItem = finder.castView(view, R.id.add_two_item, "field 'addTwoItem'");
        view = finder.findRequiredView(source, R.id.add_three_img, "field 'addThreeImg' and method 'onClick'");
        target.addThreeImg = finder.castView(view, R.id.add_three_img, "field 'addThreeImg'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.add_three_tx, "field 'addThreeTx'");
        target.addThreeTx = finder.castView(view, R.id.add_three_tx, "field 'addThreeTx'");
        view = finder.findRequiredView(source, R.id.add_three_item, "field 'addThreeItem'");
        target.addThreeItem = finder.castView(view, R.id.add_three_item, "field 'addThreeItem'");
        view = finder.findRequiredView(source, R.id.pop_content, "field 'popContent'");
        target.popContent = finder.castView(view, R.id.pop_content, "field 'popContent'");
        // pop_cancle and pop_item have no field, only a listener. That is why unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.pop_cancle, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.pop_item, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                target.onClick(p0);
                }
            });
    }

    /**
     * Only the view references are dropped. Calling bind again on the same target reassigns them.
     */
    @Override public void unbind(T target) {
        target.addOneImg = null;
        target.addOneTx = null;
        target.addOneItem = null;
        target.addTwoImg = null;
        target.addTwoTx = null;
        target.addTwoItem = null;
        target.addThreeImg = null;
        target.addThreeTx = null;
        target.addThreeItem = null;
        target.popContent = null;
    }
}
