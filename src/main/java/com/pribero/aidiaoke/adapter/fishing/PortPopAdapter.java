/*
 * Fills each row of a popup list with one PortEntity's name, using the item_fish_popview layout.
 */
package com.pribero.aidiaoke.adapter.fishing;

import android.content.Context;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.fishing.PortEntity;

public class PortPopAdapter extends SimplePositionAdapter<PortEntity> {
    public PortPopAdapter(Context mContext) {
        super(mContext, R.layout.item_fish_popview);
    }

    @Override
    public void getView(ViewHolder holder, PortEntity item, int position) {
        TextView tx = (TextView) holder.getView(R.id.item_fish_pop_tx);
        // Concatenating with "" shows the text "null" instead of failing when the name is null.
        tx.setText(""+item.getName());
    }
}
