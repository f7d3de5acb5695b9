package com.pribero.aidiaoke.ui.newhome;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribero.aidiaoke.AppTest;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Reads and taps the rows of a FamiliarRecyclerView list (headers and footers left out). */
public final class Rows {
    /**
     * Only static helpers are offered; no instance is made.
     */
    private Rows() {
    }

    /** The number of rows the screen's adapter holds. */
    public static int count(FamiliarRecyclerView list) {
        return inner(list).getItemCount();
    }

    /**
     * The list's own adapter wraps the screen's adapter in a field named mInner, so counts read
     * from it leave out header and footer rows. A wrapper without that field fails the test with
     * an AssertionError rather than giving a wrong count.
     */
    public static RecyclerView.Adapter inner(FamiliarRecyclerView list) {
        try {
            java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("mInner");
            f.setAccessible(true);
            return (RecyclerView.Adapter) f.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of row i, scrolled into sight (which may load the next page when it is the last). */
    public static View row(FamiliarRecyclerView list, int i) {
        // Header rows come first in the list, so data row 0 sits after them.
        int position = AppTest.headers(list) + i;
        list.scrollToPosition(position);
        // Runs pending main-thread work so the scroll, and any page load it starts, is done before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // An unmeasured list binds no rows, so it is measured and laid out once, using its own
        // size or 480 by 800 when that size is zero.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight() > 0 ? list.getHeight() : 800, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(),
                    list.getTop() + list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) throw new AssertionError("row " + i + " not laid out");
        return holder.itemView;
    }

    public static List<String> texts(FamiliarRecyclerView list, int i) {
        return AppTest.visibleTexts(row(list, i));
    }

    /** Taps the view, or the nearest view above it that listens for taps. */
    public static void tap(View view) {
        View v = view;
        // Climbs the parents until one has a click listener; the climb stops at the root, whose
        // parent is not a View.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new AssertionError("nothing to tap at " + view);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static FamiliarRecyclerView list(android.app.Activity activity) {
        return ((com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView)
                activity.findViewById(com.pribero.aidiaoke.R.id.fv_list)).getFamiliarRecyclerView();
    }

    /** Scrolls to the last row, as a user does to load the next page. */
    public static void scrollToEnd(FamiliarRecyclerView list) {
        // Counts from the outer adapter, so header and footer rows are included.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
