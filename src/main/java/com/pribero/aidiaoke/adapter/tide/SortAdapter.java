/*
 * Binds CityEntity rows to item_sort_city and also serves as the list's SectionIndexer. A section
 * is the char code of a row's first sort letter, upper-cased, with '#' when the letter is missing.
 * letterOf gives that letter for getView and for both index methods. getView combines the two
 * index methods to decide whether a row opens its section.
 */
package com.pribero.aidiaoke.adapter.tide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.tides.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A–Z city list (ActGetCity): a row shows its section letter above the name when the letter
 * differs from the previous row's. Layout item_sort_city: tv_catalog (letter), tv_city_name.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private List<CityEntity> list;

    public SortAdapter(Context context, List<CityEntity> list) {
        mContext = context;
        this.list = list == null ? new ArrayList<CityEntity>() : list;
    }

    /**
     * Replaces the list (e.g. the filtered one) and redraws.
     */
    public void updateListView(List<CityEntity> list) {
        // The new list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<CityEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CityEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_city, parent, false);
            holder = new Holder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_catalog);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CityEntity entity = list.get(position);
        int section = getSectionForPosition(position);
        // A row shows its letter only when it is the first row with that letter. Example: rows
        // whose sort letters start with B, B and C give sections 66, 66 and 67. For row 1, section
        // 66 is first found at row 0, so its letter is hidden. Row 2 is the first row for 67, so
        // it shows C. If rows are not grouped by letter, a letter that comes back after a gap
        // stays hidden.
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letterOf(entity));
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(entity.getCity());
        return convertView;
    }

    private static String letterOf(CityEntity entity) {
        String s = entity.getSortLetters();
        if (s == null || s.length() == 0) {
            return "#";
        }
        // Only the first character counts, upper-cased, so 'b' and 'B' share a section.
        return s.substring(0, 1).toUpperCase();
    }

    /**
     * The letter (as a char code) of the row at position.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= list.size()) {
            return -1;
        }
        // Returns the char code, for example 66 for B; a position out of range gives -1.
        return letterOf(list.get(position)).charAt(0);
    }

    /**
     * The first row whose letter is section, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so binding each row costs one pass over the list. section is
        // upper-cased, so a lower-case code finds the same row.
        for (int i = 0; i < list.size(); i++) {
            if (letterOf(list.get(i)).charAt(0) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private static class Holder {
        TextView tvLetter;
        TextView tvName;
    }
}
