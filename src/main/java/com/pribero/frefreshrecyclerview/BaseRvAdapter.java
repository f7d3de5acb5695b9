package com.pribero.frefreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器: one layout per view type (getItemLayoutID), bound through
 * onBindDataToView, with paging helpers. The list given to the constructor is kept as is (a null
 * one becomes a new empty list), so the caller may change it and notify.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter<T>.RvCommonViewHolder> {

    protected Context mContext;
    protected List<T> mBeans;

    public BaseRvAdapter(Context context) {
        this(context, null);
    }

    public BaseRvAdapter(Context context, List<T> beans) {
        mContext = context;
        // The caller's list is kept, not copied, so its later changes show after a notify.
        mBeans = beans != null ? beans : new ArrayList<T>();
    }

    /**
     * 布局id
     *
     * @param viewType the type from getItemViewType
     */
    public abstract int getItemLayoutID(int viewType);

    /**
     * 绑定数据
     */
    protected abstract void onBindDataToView(RvCommonViewHolder holder, T bean, int position);

    @Override
    public RvCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one.
        Context context = mContext != null ? mContext : parent.getContext();
        View view = LayoutInflater.from(context).inflate(getItemLayoutID(viewType), parent, false);
        return new RvCommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RvCommonViewHolder holder, int position) {
        onBindDataToView(holder, mBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    /**
     * 第一页: replaces the data and redraws; null or empty clears it
     */
    public void addFirst(List<T> beans) {
        // When the adapter's own list is passed, clearing it first would empty the source before
        // addAll. In that case the list is left as is and only redrawn.
        if (beans != mBeans) {
            mBeans.clear();
            if (beans != null) {
                mBeans.addAll(beans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多: appends
     */
    public void addMore(List<T> beans) {
        if (beans != null && !beans.isEmpty()) {
            // The start is read before addAll so the inserted range begins at the old end. For
            // example, 20 items plus 10 gives notifyItemRangeInserted(20, 10).
            int start = mBeans.size();
            mBeans.addAll(beans);
            notifyItemRangeInserted(start, beans.size());
        }
    }

    /**
     * page 1 replaces the data, any other page appends
     */
    public void addData(int page, List<T> beans) {
        // Every page other than 1 appends, including 0 and negative values.
        if (page == 1) {
            addFirst(beans);
        } else {
            addMore(beans);
        }
    }

    public List<T> getData() {
        return mBeans;
    }

    public List<T> getmBeans() {
        return mBeans;
    }

    public void clear() {
        mBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the given items and redraws.
     */
    public void remove(List<T> beans) {
        // A null list removes nothing but still redraws. Passing the adapter's own list empties
        // it.
        if (beans != null && beans != mBeans) {
            mBeans.removeAll(beans);
        } else if (beans == mBeans) {
            mBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The view helpers. They sit in this non-generic class so that they keep their generic
     * signatures also where callers name the holder through the raw BaseRvAdapter type.
     */
    public static class RvViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();

        public RvViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Lookups are cached per id. A wrong V type fails with ClassCastException at the caller's
         * assignment, not here.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public RvViewHolder setText(int viewId, CharSequence text) {
            // The id must name a TextView in this row.
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }
    }

    /**
     * An inner (non-static) class, so each holder belongs to one adapter instance.
     */
    public class RvCommonViewHolder extends RvViewHolder {

        public RvCommonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
