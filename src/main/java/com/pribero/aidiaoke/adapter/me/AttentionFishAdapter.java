/*
 * Lists followed anglers with an optional checkbox mode. Checked entries are kept in a map keyed
 * by getId. showCk shows or hides the boxes, isSelect forces all checked, and each user toggle is
 * reported to a CkListener. Row content is bound by the shared BindDataUtil.
 */
package com.pribero.aidiaoke.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.FishSpaceEntity;
import com.pribero.aidiaoke.util.BindDataUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc 关注的竿友
 */
public class AttentionFishAdapter extends BaseRvAdapter<FishSpaceEntity> {
    /**
     * Selection keyed by id, so duplicate ids collapse into one entry.
     */
    private Map<String, FishSpaceEntity> positions = new HashMap<>();
    private CkListener ckListener;
    /**
     * 1 shows the checkboxes; other values hide them.
     */
    private int showCk;
    /**
     * 1 means select-all; rows bound while it is set are added to the map.
     */
    private int isSelect;
    private BindDataUtil  mBindDataUtil ;
    public AttentionFishAdapter(Context context) {
        super(context);
        this.mBindDataUtil =new BindDataUtil();
    }

    public void setCkListener(CkListener ckListener) {
        this.ckListener = ckListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, final FishSpaceEntity bean, int position) {
        mBindDataUtil.fishSpace(holder, bean,position);
        CheckBox checkBox  = holder.getView(R.id.fish_ck);
        if(showCk==1){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        // Detaching first keeps the programmatic setChecked below from changing the map or
        // notifying ckListener.
        checkBox.setOnCheckedChangeListener(null);
        // Binding forces the box to the isSelect state, which also removes the entry when
        // select-all is off.
        if(isSelect==1){
            checkBox.setChecked(true);
            positions.put(bean.getId(),bean);
        }else{
            checkBox.setChecked(false);
            positions.remove(bean.getId());
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    positions.put(bean.getId(),bean);
                }else{
                    positions.remove(bean.getId());
                }
                if(ckListener!=null){
                ckListener.check(b);
                }
            }
        });
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_fishing;
    }

    public interface CkListener{
        void  check(boolean ck);
    }
    /**
     * Switching the mode clears the selection and redraws.
     */
    public void setShowCk(int showCk) {
        this.showCk = showCk;
        positions.clear();
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void setSelectAll(int isSelect) {
        // Without an addData override here, items appended later join the selection only when
        // their rows get bound.
        this.isSelect = isSelect;
        positions.clear();
        notifyDataSetChanged();
        if (isSelect == 1) {
            // Fills the map from all loaded data immediately, so getListData is complete before
            // any rebind.
            for (FishSpaceEntity bean : getData()) {
                positions.put(bean.getId(), bean);
            }
        }
    }

    /**
     * Copies the map values; the order follows the HashMap, not the list.
     */
    public List<FishSpaceEntity> getListData() {
        List<FishSpaceEntity>  position = new ArrayList<>();
        Iterator<String> iter = positions.keySet().iterator();
        while (iter.hasNext()) {
            String key= iter.next();
            FishSpaceEntity val =positions.get(key);
            position.add(val);
        }
        return position;
    }

    /**
     * 清空选择
     */
    public void  clearListData(){
        if(positions!=null){
        }
        // No redraw is triggered, so checked boxes stay visually checked until rebound.
        positions.clear();
    }
}
