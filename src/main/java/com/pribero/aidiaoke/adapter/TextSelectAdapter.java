/*
 * Fills the banner_tx TextView of each row with the text of its TitleEntity.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.web.TitleEntity;

public class TextSelectAdapter extends SimplePositionAdapter<TitleEntity> {
    public TextSelectAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }

    @Override
    public void getView(ViewHolder holder, TitleEntity item, int position) {
        TextView txBanner = (TextView) holder.getView(R.id.banner_tx);
        // The empty-string prefix makes a null text show as "null" and not fail.
        txBanner.setText("" + item.getText());
    }
}
