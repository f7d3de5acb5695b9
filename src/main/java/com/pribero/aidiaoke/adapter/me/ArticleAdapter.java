/*
 * Lists the user's articles with an optional checkbox mode. Checked items are kept in a map keyed
 * by the article's android_id. showCk shows or hides the boxes, isSelect forces every item
 * checked, and each toggle is reported to a CkListener. getListData hands the current selection
 * back, in map order.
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

public class ArticleAdapter extends BaseRvAdapter<ArticleEntity> {
    /**
     * Selection keyed by android_id. Two articles sharing an id occupy one entry.
     */
    private Map<String, ArticleEntity> positions = new HashMap<>();
    private CkListener ckListener;
    /**
     * 1 shows the checkboxes; any other value hides them.
     */
    private int showCk;
    private int isSelect;//是否全选
    private BindDataUtil  mBindDataUtil ;
    public ArticleAdapter(Context context) {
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
    protected void onBindDataToView(RvCommonViewHolder holder, final ArticleEntity bean, int position) {
        mBindDataUtil.article(holder, bean,position);
        CheckBox checkBox  = holder.getView(R.id.article_ck);
        if(showCk==1){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }

        // The old listener is detached first so the setChecked calls below don't fire it, update
        // the map or notify ckListener during binding.
        checkBox.setOnCheckedChangeListener(null);
        // Each bind resets the box to match isSelect. When select-all is off, a rebound row is
        // unchecked and dropped from the map.
        if(isSelect==1){
            checkBox.setChecked(true);
            positions.put(bean.getAndroid_id(),bean);
        }else{
            checkBox.setChecked(false);
            positions.remove(bean.getAndroid_id());
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){ positions.put(bean.getAndroid_id(), bean);
            }else{
                positions.remove(bean.getAndroid_id());
            }

                if(ckListener!=null){
                    ckListener.check(b);
                }
        }
        });
    }



    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_me_article;
    }

    public interface CkListener{
        void  check(boolean ck);
    }
    /**
     * Toggling the mode always starts with an empty selection and redraws every row.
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
        // The map is filled straight from the loaded data rather than waiting for binds, so
        // getListData also covers rows never scrolled into view.
        this.isSelect = isSelect;
        positions.clear();
        notifyDataSetChanged();

        if(isSelect==1){
            addSelectData();
        }
    }
    @Override
    public void addData(int page, List<ArticleEntity> beans) {
        if (page == 1) {
            mBeans.clear();
            mBeans.addAll(beans);
        } else if (beans != null && beans.size() > 0) {
            mBeans.addAll(beans);
        }
        notifyDataSetChanged();

        // Under select-all, the map is rebuilt so newly appended items count as selected too.
        if(isSelect==1){
            positions.clear();
            addSelectData();
        }
    }

    /**
     * Puts every loaded article into the map; a later item with the same android_id overwrites an
     * earlier one.
     */
    public void addSelectData() {
        List<ArticleEntity> articleEntities = getData();
        if(articleEntities!=null){
            for (int i = 0; i < articleEntities.size(); i++) {
                positions.put(articleEntities.get(i).getAndroid_id(),articleEntities.get(i));
            }
        }
    }

    /**
     * Returns a new list of the map's values in HashMap iteration order, not list order.
     */
    public List<ArticleEntity> getListData() {
        List<ArticleEntity>  position = new ArrayList<>();
        Iterator<String> iter = positions.keySet().iterator();
        while (iter.hasNext()) {
            String key= iter.next();
            ArticleEntity val =positions.get(key);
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
        // Empties the map without a redraw, so visible boxes stay checked until their rows rebind.
        positions.clear();
    }
}
