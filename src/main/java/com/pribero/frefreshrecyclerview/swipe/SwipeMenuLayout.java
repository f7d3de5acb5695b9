/*
 * Wraps one list row: the content view fills the width, and a horizontal LinearLayout of buttons
 * built by setMenu is laid out just past the right edge. Revealing the menu means scrolling this
 * layout right by up to the menu's measured width. onInterceptTouchEvent and onTouchEvent share
 * the down point, the last x and a dragging flag. A mostly horizontal move past the touch slop
 * starts a drag, the scroll follows the finger, and on release it snaps open or closed at half the
 * menu width. A button tap reaches the OnMenuItemTapListener with the button's index.
 */
package com.pribero.frefreshrecyclerview.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 侧滑菜单行: holds a row's content and, past its right edge, the right menu's buttons. A
 * horizontal swipe to the left (or opening it from code) slides the content aside and shows the
 * buttons; a swipe back or a tap on the content closes it. Only the right menu is shown.
 */
public class SwipeMenuLayout extends FrameLayout implements Closeable {

    /**
     * Side values handed as direction to OnSwipeMenuItemClickListener; this class does not read
     * them.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    /** Told which button of the menu was tapped. */
    public interface OnMenuItemTapListener {
        void onMenuItemTap(SwipeMenuLayout layout, int menuPosition);
    }

    private final LinearLayout mMenuView;
    /**
     * Minimum finger travel in pixels before a move may count as a swipe.
     */
    private final int mTouchSlop;
    private OnMenuItemTapListener mTapListener;
    /**
     * The down point, the x at the previous move and the dragging flag are shared by both touch
     * methods and reset on every ACTION_DOWN.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context, View contentView) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Width is forced to MATCH_PARENT so the content covers the row; its own height is kept,
        // or WRAP_CONTENT when it has no params.
        ViewGroup.LayoutParams clp = contentView.getLayoutParams();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                clp != null ? clp.height : LayoutParams.WRAP_CONTENT);
        addView(contentView, lp);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        // The menu is as wide as its buttons and as tall as the row.
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnMenuItemTapListener(OnMenuItemTapListener listener) {
        mTapListener = listener;
    }

    /**
     * Rebuilds the buttons from the menu and closes the row.
     */
    public void setMenu(SwipeMenu menu) {
        // Resetting the scroll first means a reused row never shows an old open state; a null menu
        // leaves no buttons, so hasMenu is false and swipes are ignored.
        scrollTo(0, 0);
        mMenuView.removeAllViews();
        if (menu == null) {
            return;
        }
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            mMenuView.addView(createItemView(items.get(i), i));
        }
    }

    private View createItemView(SwipeMenuItem item, final int menuPosition) {
        Context context = getContext();
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        if (item.getBackground() != null) {
            // newDrawable gives each button its own drawable instance, so one item reused across
            // rows does not share bounds or state between views.
            button.setBackgroundDrawable(item.getBackground().getConstantState() != null
                    ? item.getBackground().getConstantState().newDrawable() : item.getBackground());
        }
        if (item.getImage() != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(item.getImage());
            button.addView(image);
        }
        if (item.getText() != null) {
            TextView text = new TextView(context);
            text.setText(item.getText());
            text.setTextColor(item.getTextColor());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setGravity(Gravity.CENTER);
            button.addView(text);
        }
        // menuPosition is captured per button, so the listener gets the index the button had in
        // the SwipeMenu's list.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTapListener != null) {
                    mTapListener.onMenuItemTap(SwipeMenuLayout.this, menuPosition);
                }
            }
        });
        return button;
    }

    public boolean hasMenu() {
        return mMenuView.getChildCount() > 0;
    }

    public boolean isMenuOpen() {
        // True as soon as any part is scrolled in, mid-drag included.
        return getScrollX() > 0;
    }

    /** Shows the buttons. */
    public void smoothOpenMenu() {
        // Uses the last measured width; before the first measure that is 0, so the call leaves the
        // row closed.
        scrollTo(mMenuView.getMeasuredWidth(), 0);
    }

    @Override
    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menu sits just right of the content, out of sight until scrolled in.
        int width = right - left;
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), bottom - top);
        // If the menu has become narrower than the current scroll, the scroll is clamped so no gap
        // shows past the buttons.
        if (getScrollX() > mMenuView.getMeasuredWidth()) {
            scrollTo(mMenuView.getMeasuredWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // For example, with width 1000 and scrollX 300 the content shows at x below 700,
                // so a down there is intercepted and the up in onTouchEvent closes the menu, while
                // a down at 800 reaches a button.
                mDragging = false;
                // While open, a touch on the content closes the menu instead of reaching it.
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts this returns true, so the rest of the gesture comes to
                // onTouchEvent and the child gets ACTION_CANCEL.
                return startDragIfSwiped(ev);
            default:
                return false;
        }
    }

    private boolean startDragIfSwiped(MotionEvent ev) {
        // Rows without buttons never drag, so the parent keeps vertical scrolling.
        if (!hasMenu()) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // The move must exceed the slop and be more horizontal than vertical; a diagonal with dx
        // 20 and dy 30 stays with the parent.
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            // Restarting from the current x keeps the slop distance from becoming a sudden jump in
            // the scroll.
            mLastX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                // Stops a scrolling parent from taking over the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Claiming the down lets this layout receive the rest of the gesture when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfSwiped(ev)) {
                    int max = mMenuView.getMeasuredWidth();
                    // A finger moving left raises the scroll: with scrollX 100 and a move from 500
                    // to 460, x = 100 + 40 = 140, then clamped to between 0 and the menu width.
                    int x = (int) (getScrollX() - (ev.getX() - mLastX));
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // With a 300 px menu, a release at scrollX 160 opens it and one at 150 closes
                    // it.
                    if (getScrollX() > mMenuView.getMeasuredWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
