/*
 * Lists the user's posted entries with an optional checkbox mode. Checked items are kept in a map
 * keyed by getId. Row content comes from BindDataUtil.fishGet. showCk toggles the boxes, isSelect
 * forces all checked, and each user toggle is reported through CkListener. getListData returns the
 * selection in map order.
 */
package com.pribero.aidiaoke.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.util.BindDataUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc  已发说说
 */
public class FishMyAdapter extends BaseRvAdapter<FishcGroup> {

    /**
     * Selection keyed by id; duplicate ids share one entry.
     */
    private Map<String, FishcGroup> positions = new HashMap<>();
    private CkListener ckListener;
    /**
     * 1 shows the checkboxes; any other value hides them.
     */
    private int showCk;
    private int isSelect;//是否全选
    private BindDataUtil mBindDataUtil ;
    public FishMyAdapter(Context context) {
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
    protected void onBindDataToView(RvCommonViewHolder holder, final FishcGroup bean, int position) {
        mBindDataUtil.fishGet(holder, bean,position);
        CheckBox checkBox  = holder.getView(R.id.released_ck);
        if(showCk==1){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }

        // Removing the listener before setChecked stops binding from altering the map or calling
        // ckListener.
        checkBox.setOnCheckedChangeListener(null);
        // The box is reset from isSelect on each bind, so with select-all off a rebound row drops
        // out of the selection.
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

                if(b){ positions.put(bean.getId(), bean);
                }else{
                    positions.remove(bean.getId());
                }

                // Reports only the new state of this one box, not the selection size.
                if(ckListener!=null){
                    ckListener.check(b);
                }
            }
        });
    }



    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_myreleased;
    }

    public interface CkListener{
        void  check(boolean ck);
    }
    /**
     * A mode change always discards the selection and redraws.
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
        // The map is filled from loaded data right away, not on bind, so rows never shown are
        // selected too.
        this.isSelect = isSelect;
        positions.clear();
        notifyDataSetChanged();
        if(isSelect==1){
            addSelectData();
        }
    }
    @Override
    public void addData(int page, List<FishcGroup> beans) {
        if (page == 1) {
            mBeans.clear();
            mBeans.addAll(beans);
        } else if (beans != null && beans.size() > 0) {
            mBeans.addAll(beans);
        }
        notifyDataSetChanged();

        if(isSelect==1){
            positions.clear();
            addSelectData();
        }
    }

    /**
     * Puts each loaded item by id; a later duplicate replaces the earlier one.
     */
    public void addSelectData() {
        List<FishcGroup> articleEntities = getData();
        if(articleEntities!=null){
            for (int i = 0; i < articleEntities.size(); i++) {
                positions.put(articleEntities.get(i).getId(),articleEntities.get(i));
            }
        }
    }

    /**
     * Copies the map values in HashMap iteration order.
     */
    public List<FishcGroup> getListData() {
        List<FishcGroup>  position = new ArrayList<>();
        Iterator<String> iter = positions.keySet().iterator();
        while (iter.hasNext()) {
            String key= iter.next();
            FishcGroup val =positions.get(key);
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
        // No redraw follows, so on-screen boxes stay checked until rebound.
        positions.clear();
    }
}
