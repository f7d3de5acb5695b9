/*
 * Wraps the adapter given to setAdapter in a WrapAdapter that lists the header views first, then
 * the adapter's rows, then the footer views. Header and footer view types are FIXED_VIEW_TYPE plus
 * the view's index in mFixedViews, so onCreateViewHolder can map a type back to that exact view.
 * An observer shifts the inner adapter's change notices by the header count. The span lookup, the
 * divider and the click listeners go the other way, from list position to data position, by
 * subtracting it. When a swipe menu creator is set, each new row is wrapped in a SwipeMenuLayout,
 * and its own holder is kept for binding and recycling.
 */
package com.pribero.frefreshrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 扩展: header and footer views around the adapter's rows, a divider between rows,
 * item click and long-click listeners and swipe menus. The adapter given to setAdapter is
 * wrapped; positions handed to the listeners are positions in that adapter (headers not counted).
 */
public class FamiliarRecyclerView extends RecyclerView {

    /**
     * The position passed is a data position; header and footer rows never reach this listener.
     */
    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /**
     * Returning true consumes the press; on false or with no listener, a row that has a swipe menu
     * opens it instead.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /** View types of header and footer views: FIXED_VIEW_TYPE + index in mFixedViews. */
    private static final int FIXED_VIEW_TYPE = Integer.MIN_VALUE + 1000;

    /**
     * Header views in list order; a header's index here is also its list position.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /** Every header or footer view ever added; its index gives its view type. */
    private final List<View> mFixedViews = new ArrayList<>();
    /**
     * Null until setAdapter gets a non-null adapter; every method that notifies checks it first.
     */
    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private Drawable mDivider;
    /**
     * -1 uses the drawable's own height, 0 turns the divider off, and a positive value is used as
     * is.
     */
    private int mDividerHeight = -1;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Added once here; it reads the divider fields on every pass, so the setters only need to
        // invalidate.
        addItemDecoration(new DividerDecoration());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Unregisters the observer from the old inner adapter so it stops forwarding notices
            // into a wrapper that is no longer shown.
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The grid's current lookup is wrapped at this call, so a lookup set on the grid later
        // replaces the wrapper and headers stop taking a full row.
        if (layout instanceof GridLayoutManager) {
            // Headers and footers take a whole row.
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with 2 headers, 10 rows and span count 3: positions 0 and 1 give -1
                    // and take 3 spans, position 12 gives 10 (a footer) and takes 3, and position
                    // 5 asks the original lookup about data row 3.
                    int data = toDataPosition(position);
                    if (data < 0 || mWrapAdapter == null || data >= mWrapAdapter.mInner.getItemCount()) {
                        return grid.getSpanCount();
                    }
                    return lookup.getSpanSize(data);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /** The position in the wrapped adapter, or -1 for a header (past the end for a footer). */
    private int toDataPosition(int position) {
        // Example with 2 headers: position 1 gives -1 and position 2 gives data row 0.
        return position < mHeaderViews.size() ? -1 : position - mHeaderViews.size();
    }

    /**
     * mFixedViews only grows, so a view keeps its type even after it is removed and added again.
     * The first view gets FIXED_VIEW_TYPE, the next gets FIXED_VIEW_TYPE + 1.
     */
    private int fixedViewType(View view) {
        int index = mFixedViews.indexOf(view);
        if (index < 0) {
            mFixedViews.add(view);
            index = mFixedViews.size() - 1;
        }
        return FIXED_VIEW_TYPE + index;
    }

    /** Adds a header; a view already there is not added again. */
    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        fixedViewType(view);
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // The new header is the last one and comes before all rows; adding a third header
            // notifies position 2.
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index < 0) {
            return;
        }
        mHeaderViews.remove(index);
        if (mWrapAdapter != null) {
            // Headers come first, so the header's index is also its list position.
            mWrapAdapter.notifyItemRemoved(index);
        }
    }

    /** Adds a footer; a view already there is not added again. */
    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        fixedViewType(view);
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            // getItemCount already counts the new footer, so this is the last position: with 2
            // headers, 10 rows and this first footer, count 13 notifies 12.
            mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
        }
    }

    public void removeFooterView(View view) {
        int index = mFooterViews.indexOf(view);
        if (index < 0) {
            return;
        }
        // Computed before the removal, while the index still matches the list: 2 headers, 10 rows
        // and footer index 1 give position 13.
        int position = mWrapAdapter != null
                ? mHeaderViews.size() + mWrapAdapter.mInner.getItemCount() + index : -1;
        mFooterViews.remove(index);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * 分割线; a ColorDrawable is fine. Its height is setDividerHeight's, else the drawable's own
     * (at least 1px).
     */
    public void setDivider(Drawable divider) {
        mDivider = divider;
        // Makes the list rerun getItemOffsets and redraw, so the new gap appears.
        invalidateItemDecorations();
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
        invalidateItemDecorations();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * 侧滑菜单; rows made from now on get the creator's menu (existing rows are rebuilt).
     */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        if (mWrapAdapter != null) {
            // Rows built without a menu must not be reused.
            WrapAdapter adapter = mWrapAdapter;
            // The creator is only read when holders are made, so rows without a menu would stay.
            // Calling the superclass directly keeps the same wrapper and its observer, and
            // clearing the pool stops old holders from being reused.
            super.setAdapter(null);
            getRecycledViewPool().clear();
            super.setAdapter(adapter);
        }
    }

    /**
     * Read at tap time, so existing rows use the new listener.
     */
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    private int dividerHeight() {
        if (mDivider == null || mDividerHeight == 0) {
            return 0;
        }
        if (mDividerHeight > 0) {
            return mDividerHeight;
        }
        // Example: a ColorDrawable reports -1 as its intrinsic height, so with no height set the
        // divider is 1px.
        return Math.max(1, mDivider.getIntrinsicHeight());
    }

    private boolean isHorizontal() {
        LayoutManager lm = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and is excluded, so grids always count as
        // vertical for dividers and header sizing.
        return lm instanceof LinearLayoutManager
                && !(lm instanceof GridLayoutManager)
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    /** Whether a divider follows the child: data rows except the last one. */
    private boolean hasDividerAfter(View child) {
        if (mWrapAdapter == null) {
            return false;
        }
        // Example with 1 header and 3 rows: the last row at position 3 gives data 2, not below 2,
        // so it gets no divider. Headers give -1, and footers give 3 or more.
        int data = toDataPosition(getChildAdapterPosition(child));
        return data >= 0 && data < mWrapAdapter.mInner.getItemCount() - 1;
    }

    /** Draws the divider below (or, in a horizontal list, right of) each data row. */
    private class DividerDecoration extends ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int height = dividerHeight();
            // Rows without a divider get an empty rect, so headers, footers and the last row have
            // no gap.
            if (height <= 0 || !hasDividerAfter(view)) {
                outRect.set(0, 0, 0, 0);
            } else if (isHorizontal()) {
                outRect.set(0, 0, height, 0);
            } else {
                outRect.set(0, 0, 0, height);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            int height = dividerHeight();
            if (height <= 0) {
                return;
            }
            boolean horizontal = isHorizontal();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDividerAfter(child)) {
                    continue;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (horizontal) {
                    // Starts past the margin and follows the child's translation, so the divider
                    // moves with an animating row inside the gap that getItemOffsets reserved.
                    int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                    mDivider.setBounds(left, child.getTop(), left + height, child.getBottom());
                } else {
                    int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                    mDivider.setBounds(child.getLeft(), top, child.getRight(), top + height);
                }
                mDivider.draw(c);
            }
        }
    }

    /** Holder of a header or footer view. */
    private static class FixedViewHolder extends ViewHolder {
        /**
         * Carries a header or footer view that the caller fills; WrapAdapter binds nothing into
         * it.
         */
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Holder of a row with a swipe menu: the row's own holder sits inside. */
    private static class SwipeViewHolder extends ViewHolder {
        /**
         * The row's own holder; it is handed to the inner adapter on bind and recycle, so that
         * adapter always sees its own holder type.
         */
        final ViewHolder inner;

        SwipeViewHolder(SwipeMenuLayout layout, ViewHolder inner) {
            super(layout);
            this.inner = inner;
        }
    }

    /**
     * Puts the header views, the adapter's rows and the footer views in one list and passes the
     * adapter's change notices on, moved by the header count.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter mInner;
        /**
         * Forwards every change notice with positions moved past the headers; onChanged needs no
         * shift.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Sends one move per item, each shifted by the header count.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderViews.size() + i, toPosition + mHeaderViews.size() + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            // Registered here and undone by release, which setAdapter calls before it replaces
            // this wrapper.
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            // Example: 2 headers, 10 rows and 1 footer give 13.
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                return fixedViewType(mHeaderViews.get(position));
            }
            int data = position - headers;
            int count = mInner.getItemCount();
            // Example with 2 headers, 10 rows and 1 footer: position 12 gives data 10, which is
            // not below 10, so it is footer index 0. The inner adapter's own types pass through
            // unchanged and must stay outside the FIXED_VIEW_TYPE range.
            if (data < count) {
                return mInner.getItemViewType(data);
            }
            return fixedViewType(mFooterViews.get(data - count));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int fixed = viewType - FIXED_VIEW_TYPE;
            // A fixed type maps back to its single view instance. That view is taken from any
            // other parent, and its size is kept when the params are swapped for RecyclerView
            // ones.
            if (fixed >= 0 && fixed < mFixedViews.size()) {
                View view = mFixedViews.get(fixed);
                ViewParent old = view.getParent();
                if (old instanceof ViewGroup && old != FamiliarRecyclerView.this) {
                    ((ViewGroup) old).removeView(view);
                }
                if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    view.setLayoutParams(fixedLayoutParams(view.getLayoutParams()));
                }
                return new FixedViewHolder(view);
            }
            ViewHolder inner = mInner.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator == null) {
                return inner;
            }
            // The wrapper is always full width and keeps the row's height when that height is a
            // fixed pixel value; otherwise it wraps its content.
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), inner.itemView);
            ViewGroup.LayoutParams clp = inner.itemView.getLayoutParams();
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    clp != null && clp.height >= 0 ? clp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SwipeViewHolder(layout, inner);
        }

        private RecyclerView.LayoutParams fixedLayoutParams(ViewGroup.LayoutParams lp) {
            boolean horizontal = isHorizontal();
            // With no params, a vertical list gives full width and wrapped height, and a
            // horizontal list the reverse.
            int width = lp != null ? lp.width : (horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
            int height = lp != null ? lp.height : (horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
            return new RecyclerView.LayoutParams(width, height);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Goes through the payload version with an empty list, which means a full bind.
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // Data position: the list position less the header count.
            int data = position - mHeaderViews.size();
            ViewHolder target = holder;
            if (holder instanceof SwipeViewHolder) {
                final SwipeViewHolder swipe = (SwipeViewHolder) holder;
                target = swipe.inner;
                final SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                // The menus are rebuilt on every bind from this position's view type; the layout
                // gets the right-hand one.
                mSwipeMenuCreator.onCreateMenu(left, right, getItemViewType(position));
                layout.setMenu(right);
                layout.setOnMenuItemTapListener(new SwipeMenuLayout.OnMenuItemTapListener() {
                    @Override
                    public void onMenuItemTap(SwipeMenuLayout menuLayout, int menuPosition) {
                        if (mSwipeMenuItemClickListener != null) {
                            // Read at tap time, not at bind time, so the position stays right
                            // after rows are inserted above. A holder no longer in the list
                            // reports -1.
                            int adapterPosition = holder.getAdapterPosition();
                            int dataPosition = adapterPosition == NO_POSITION
                                    ? -1 : adapterPosition - mHeaderViews.size();
                            mSwipeMenuItemClickListener.onItemClick(menuLayout, dataPosition, menuPosition,
                                    SwipeMenuLayout.RIGHT_DIRECTION);
                        }
                    }
                });
            }
            // Set before the inner bind, so click listeners the inner adapter puts on the same
            // view replace these. The view is the row's own, not the swipe wrapper.
            bindItemListeners(holder, target.itemView);
            mInner.onBindViewHolder(target, data, payloads);
        }

        /** Clicks on the row view; the adapter's own listeners, set after, win. */
        private void bindItemListeners(final ViewHolder holder, View itemView) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int data = dataPosition(holder);
                    // -1, for a footer or a holder no longer in the list, is ignored.
                    if (mOnItemClickListener != null && data >= 0) {
                        mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, data);
                    }
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int data = dataPosition(holder);
                    if (data < 0) {
                        return false;
                    }
                    if (mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(FamiliarRecyclerView.this, v, data)) {
                        // Only a listener that returns true stops the menu from opening.
                        return true;
                    }
                    // A long press also opens the row's swipe menu.
                    if (holder.itemView instanceof SwipeMenuLayout
                            && ((SwipeMenuLayout) holder.itemView).hasMenu()) {
                        ((SwipeMenuLayout) holder.itemView).smoothOpenMenu();
                        return true;
                    }
                    return false;
                }
            });
        }

        private int dataPosition(ViewHolder holder) {
            int position = holder.getAdapterPosition();
            if (position == NO_POSITION) {
                return -1;
            }
            int data = position - mHeaderViews.size();
            // Example with 2 headers and 10 rows: position 12 gives 10, a footer, so the result is
            // -1.
            return data < mInner.getItemCount() ? data : -1;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (holder instanceof SwipeViewHolder) {
                // The inner adapter gets its own holder back, and header and footer holders are
                // not passed on.
                mInner.onViewRecycled(((SwipeViewHolder) holder).inner);
            } else if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewRecycled(holder);
            }
        }
    }
}
