/*
 * Lists search-history entries, each showing its text and a delete icon. The delete click handler
 * comes from the hosting ActSearch screen, so this adapter works only inside that activity.
 */
package com.pribero.aidiaoke.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.SimplePositionAdapter;
import com.pribero.aidiaoke.adapter.ViewHolder;
import com.pribero.aidiaoke.model.home.SearchHistoryEntity;
import com.pribero.aidiaoke.ui.home.ActSearch;

import java.util.List;

public class SearchHistoryAdater extends SimplePositionAdapter<SearchHistoryEntity> {

    public SearchHistoryAdater(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }

    @Override
    public void setData(List<SearchHistoryEntity> data) {
        // Stores the caller's list itself rather than a copy, then refreshes, so later changes to
        // that list appear on the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void getView(ViewHolder holder, SearchHistoryEntity item, int position) {
        TextView mTextView = holder.getView(R.id.tv_key);
        ImageView mImageView = holder.getView(R.id.iv_del);
        mTextView.setText(item.getText());

        // The context must be an ActSearch; any other context throws ClassCastException here.
        ActSearch actSearch = (ActSearch) context;
        actSearch.delOnClickListener(item);
        // The delete handler built by ActSearch for this item is attached to the icon, and
        // ActSearch performs the actual removal.
        mImageView.setOnClickListener(actSearch.delOnClickListener(item));
    }
}
