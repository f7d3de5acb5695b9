/*
 * Lists video items in a RecyclerView with an optional checkbox on each row and tracks which items
 * are selected. The selection lives in the positions map, keyed by each item's android id.
 * Binding, checkbox clicks, setShowCk, setSelectAll and addData all rewrite that map, and
 * getListData reads it back out. While select-all is on, every bind and every page load puts the
 * loaded items into the map. The checkbox listener reports each toggle to an optional CkListener.
 */
package com.pribero.aidiaoke.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.me.ArticleEntity;
import com.pribero.aidiaoke.util.BindDataUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 说明 : 集锦去的Adapter
 */

public class VideoAdapter extends BaseRvAdapter<ArticleEntity> {

    /**
     * 1 shows the checkbox on every row; any other value hides it with GONE.
     */
    private int showCk;
    /**
     * 1 means select all: rows bind checked and every loaded item is kept in positions.
     */
    private int isSelect;
    private CkListener ckListener;

    /**
     * Selected items keyed by android id, so two items that share an id count only once.
     */
    private Map<String, ArticleEntity> positions = new HashMap<>();
    private BindDataUtil mBindDataUtil;

    public void setCkListener(CkListener ckListener) {
        this.ckListener = ckListener;
    }

    public VideoAdapter(Context context) {
        super(context);
        mBindDataUtil = new BindDataUtil();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, final ArticleEntity bean, int position) {
        mBindDataUtil.video(holder, bean, position);
        CheckBox checkBox = holder.getView(R.id.video_ck);
        if (showCk == 1) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // The listener is cleared first because holders are recycled. The previous listener still
        // captures the old bean, and setChecked below would otherwise fire it, editing the map for
        // the wrong item and calling ckListener.
        checkBox.setOnCheckedChangeListener(null);
        // With select-all off, binding always shows the row unchecked and drops its id from the
        // map.
        if (isSelect == 1) {
            checkBox.setChecked(true);
            positions.put(bean.getAndroid_id(),bean);
        } else {
            checkBox.setChecked(false);
            positions.remove(bean.getAndroid_id());
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    positions.put(bean.getAndroid_id(),bean);
                } else {
                    positions.remove(bean.getAndroid_id());
                }
                // The callback runs after the map is updated, so a getListData call inside check
                // already sees the change.
                if(ckListener != null){
                    ckListener.check(isChecked);
                }
            }
        });
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_me_video;
    }

    public void setShowCk(int showCk) {
        this.showCk = showCk;
        // Changing checkbox visibility throws away the current selection before rebinding.
        positions.clear();
        notifyDataSetChanged();
    }

    public void setSelectAll(int isSelect) {
        this.isSelect = isSelect;
        // The map is emptied and then refilled from getData() rather than by binding, since only
        // visible rows get bound.
        positions.clear();
        notifyDataSetChanged();
        if (isSelect == 1) {
            addSelectData();
        }
    }

    @Override
    public void addData(int page, List<ArticleEntity> beans) {
        // Page 1 replaces the list; later pages are appended only when they hold items.
        if (page == 1) {
            mBeans.clear();
            mBeans.addAll(beans);
        } else if (beans != null && beans.size() > 0) {
            mBeans.addAll(beans);
        }
        notifyDataSetChanged();
        // With select-all on, the map is rebuilt so newly loaded items are selected too.
        if(isSelect == 1){
            positions.clear();
            addSelectData();
        }
    }

    public void addSelectData() {
        List<ArticleEntity> articleEntities = getData();
        if (articleEntities != null) {
            for (int i = 0; i < articleEntities.size(); i++) {
                positions.put(articleEntities.get(i).getAndroid_id(),articleEntities.get(i));
            }
        }
    }

    public List<ArticleEntity> getListData(){
        List<ArticleEntity> position = new ArrayList<>();
        // The result follows HashMap key order, not the order of the list.
        Iterator<String> iter = positions.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            ArticleEntity val = positions.get(key);
            position.add(val);
        }
        return position;
    }

    public void clearListData() {
        if(positions != null){

        }
        positions.clear();
    }

    /**
     * Callback that receives the new checked state after each checkbox toggle.
     */
    public interface CkListener{
        void check(boolean isCheck);
    }
}
