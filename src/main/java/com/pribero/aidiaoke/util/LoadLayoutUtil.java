package com.pribero.aidiaoke.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.R;
import com.pribero.pageload.LoadLayout;

/**
 * Puts a LoadLayout (content / empty / error / loading) over a screen's content and switches it.
 * In an activity it lies over the content below the title bar (rl_title, 48dp), under the
 * network banner; in a fragment over the whole fragment view.
 */
public class LoadLayoutUtil {

    private final LoadLayout mLoadLayout;

    /**
     * For an activity, after setContentView.
     */
    public LoadLayoutUtil(Activity activity) {
        mLoadLayout = new LoadLayout(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (activity.findViewById(R.id.rl_title) != null) {
            // Only when the layout has a title bar; the 48dp margin keeps the overlay below it so
            // the title stays usable.
            params.topMargin = AppUtil.dip2px(activity, 48);
        }
        View base = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (base instanceof FrameLayout) {
            // BaseActivity's wrapper: [screen layout, network banner] -> overlay between them.
            ((FrameLayout) base).addView(mLoadLayout, Math.min(1, ((FrameLayout) base).getChildCount()), params);
        } else {
            // Without the wrapper the overlay is added last, so it lies over everything in the
            // content.
            content.addView(mLoadLayout, params);
        }
    }

    /**
     * For a fragment, inside onCreateView (rootView is the view it returns, so it stays the
     * root): the overlay is added to it, or for a LinearLayout its children move into one that
     * the LoadLayout holds.
     */
    public LoadLayoutUtil(View rootView, LayoutInflater inflater) {
        mLoadLayout = new LoadLayout(rootView.getContext());
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A LinearLayout would place the overlay after its children instead of over them. So the
        // children move into an inner layout with the same orientation, gravity and weight sum.
        if (rootView instanceof LinearLayout) {
            LinearLayout root = (LinearLayout) rootView;
            LinearLayout inner = new LinearLayout(root.getContext());
            inner.setOrientation(root.getOrientation());
            inner.setGravity(root.getGravity());
            inner.setWeightSum(root.getWeightSum());
            // Always child 0, because each removal shifts the rest down.
            while (root.getChildCount() > 0) {
                View child = root.getChildAt(0);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Removed before adding, as a view can have only one parent. Its own layout params
                // go with it, so weights and margins stay.
                root.removeViewAt(0);
                inner.addView(child, lp);
            }
            mLoadLayout.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(mLoadLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(mLoadLayout, match);
        }
    }

    /**
     * 0 content, 1 empty, 2 error, 3 loading.
     */
    public void setState(@LoadLayout.ViewState int state) {
        mLoadLayout.setLayoutState(state);
    }

    /**
     * Called on a tap on the empty or error view.
     */
    public void setRefresh(View.OnClickListener listener) {
        mLoadLayout.setOnRetryListener(listener);
    }
}
