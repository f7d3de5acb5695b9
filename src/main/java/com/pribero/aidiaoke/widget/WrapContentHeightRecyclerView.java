package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容的LinearLayoutManager（嵌套RecyclerView用）。
 * The support library's auto-measure measures the children of a WRAP_CONTENT RecyclerView;
 * this class keeps it on.
 */
public class WrapContentHeightRecyclerView extends LinearLayoutManager {

    public WrapContentHeightRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
