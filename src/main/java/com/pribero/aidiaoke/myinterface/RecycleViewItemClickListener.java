/*
 * Item click callback giving the clicked View, its index and that item's data object.
 */
package com.pribero.aidiaoke.myinterface;

import android.view.View;

public interface RecycleViewItemClickListener {
    void onItemClick(View view, int i, Object data);
}
