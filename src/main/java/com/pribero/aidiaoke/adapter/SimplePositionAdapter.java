/*
 * A base list adapter that owns its item list and leaves row drawing to a subclass. getView gets a
 * recycled or new ViewHolder for itemLayoutId and passes it, with getItem(position), to the
 * abstract getView. It then returns the holder's row view. Counting, item lookup and ids all come
 * from here.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout-per-row BaseAdapter: inflates itemLayoutId into a ViewHolder and hands
 * (holder, item, position) to the subclass.
 */
public abstract class SimplePositionAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data = new ArrayList<>();
    protected int itemLayoutId;

    public SimplePositionAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Replaces the contents with a copy of list (null or empty clears) and redraws.
     */
    public void addFirst(List<T> list) {
        data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // The list is copied, so later changes to the caller's list are not seen until setData or
        // addFirst is called again.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void removeView(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            // Out-of-range positions are ignored. No redraw is requested here, so the caller must
            // call notifyDataSetChanged.
            data.remove(position);
        }
    }

    public void removeAllData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null, and the subclass getView receives that null as its
        // item.
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        getView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void getView(ViewHolder holder, T item, int position);
}
