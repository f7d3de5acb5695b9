/*
 * Lists collected finger-technique entries, each with a title, short description and image, plus
 * an optional checkbox mode. Checked entries are kept in a map keyed by getHouse_id. showCk
 * toggles the boxes and isSelect forces all checked. Unlike the sibling adapters it has no
 * listener; callers read the selection through getListData.
 */
package com.pribero.aidiaoke.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.me.FingerEntity;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc 关注的指技
 */
public class FingerAdapter extends BaseRvAdapter<FingerEntity> {
    /**
     * Selection keyed by house_id, so entries sharing one collapse together.
     */
    private Map<String, FingerEntity> positions = new HashMap<>();
    /**
     * 1 shows the checkboxes; other values hide them.
     */
    private int showCk;
    private int isSelect;//是否全选

    public FingerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, final FingerEntity bean, int position) {
        holder.setText(R.id.finger_title,bean.getName());
        holder.setText(R.id.finger_desc,bean.getSimpleName());
        SimpleDraweeView simpleDraweeView  = holder.getView(R.id.finger_img);
        FrescoImgUtil.loadImage(bean.getImg(),simpleDraweeView);

        CheckBox checkBox  = holder.getView(R.id.finger_ck);
        if(showCk==1){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }

        // Cleared so the setChecked calls below don't run the map-updating listener during
        // binding.
        checkBox.setOnCheckedChangeListener(null);
        // Every bind resets the box from isSelect, so with select-all off a rebound row is
        // unchecked and removed from the map.
        if(isSelect==1){
            checkBox.setChecked(true);
            positions.put(bean.getHouse_id(),bean);
        }else{
            checkBox.setChecked(false);
            positions.remove(bean.getHouse_id());
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    positions.put(bean.getHouse_id(),bean);
                }else{
                    positions.remove(bean.getHouse_id());
                }
            }
        });
    }


    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_collect_finger;
    }

    /**
     * Entering or leaving the mode starts from an empty selection.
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
        // Clear, redraw, then fill from the loaded data, so the selection is complete even for
        // unbound rows.
        this.isSelect = isSelect;
        positions.clear();
        notifyDataSetChanged();
        if(isSelect==1){
            addSelectData();
        }
    }

    @Override
    public void addData(int page, List<FingerEntity> beans) {
        if (page == 1) {
            mBeans.clear();
            mBeans.addAll(beans);
        } else if (beans != null && beans.size() > 0) {
            mBeans.addAll(beans);
        }
        notifyDataSetChanged();
        // Rebuilds the selection so appended items are included under select-all.
        if(isSelect==1){
            positions.clear();
            addSelectData();
        }
    }

    /**
     * Adds each loaded item; a repeated house_id keeps the last item.
     */
    public void addSelectData() {
        List<FingerEntity> articleEntities = getData();
        if(articleEntities!=null){
            for (int i = 0; i < articleEntities.size(); i++) {
                positions.put(articleEntities.get(i).getHouse_id(),articleEntities.get(i));
            }
        }
    }

    /**
     * Returns the map values in HashMap order, not display order.
     */
    public List<FingerEntity> getListData() {
        List<FingerEntity>  position = new ArrayList<>();
        Iterator<String> iter = positions.keySet().iterator();
        while (iter.hasNext()) {
            String key= iter.next();
            FingerEntity val =positions.get(key);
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
        // Clears the map only; visible boxes keep their checked state until their rows rebind.
        positions.clear();
    }
}
