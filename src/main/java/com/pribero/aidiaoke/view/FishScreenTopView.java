/*
 * A bar of three checkboxes, each standing for one filter group, sharing a single
 * FishScreenPopView. setData copies the three option lists and labels each box with the first
 * entry of its group. Checking a box loads that group into the popup and drops it below the bar.
 * Picking an option relabels the matching box, stores its index, closes the popup and forwards the
 * pick to the outside listener. Dismissing the popup unchecks all three boxes, and getParams joins
 * the three stored indexes into a query fragment.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.FishPopAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.fishing.FishScreenEntity;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class FishScreenTopView extends LinearLayout {

    private Context mContext;
    private List<FishScreenEntity> oneEntity = new ArrayList<>();
    private List<FishScreenEntity> twoEntity = new ArrayList<>();
    private List<FishScreenEntity> threeEntity = new ArrayList<>();

    private CheckBox ckOne,ckThree,ckTwo;
    private View mView;
    private FishScreenPopView mPopView;

    /**
     * Each holds the index of the option shown on its box, as read by getParams; it stays "" until
     * that box is set.
     */
    private String getOneParams = "";
    private String getTwoParams = "";
    private String getThreeParams = "";

    /**
     * Public, so it can be assigned directly; setFishScreenListener is the setter that skips null.
     */
    public FishPopAdapter.FishScreenListener listener;

    public FishScreenTopView(BaseActivity context) {
        super(context);
        mContext = context;
        mView =
                LayoutInflater.from(context).inflate(R.layout.view_fish_screen_top, null);

        addView(mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        ckOne = (CheckBox) mView.findViewById(R.id.fish_ck_one);
        ckThree = (CheckBox) mView.findViewById(R.id.fish_ck_three);
        ckTwo = (CheckBox) mView.findViewById(R.id.fish_ck_two);
        mPopView = new FishScreenPopView(context);

        event();
    }

    /**
     * A null entry is ignored; a null name shows as the text "null" because of the string
     * concatenation.
     */
    public void setCkOne(FishScreenEntity entity ){
        if (entity != null){
            ckOne.setText("" + entity.getName());
            getOneParams = entity.getIndex();
        }
    }

    public void setCkTwo(FishScreenEntity entity){
        if (entity != null) {
            ckTwo.setText("" + entity.getName());
            getTwoParams = entity.getIndex();
        }
    }

    public void setCkThree(FishScreenEntity entity){
        if (entity != null) {
            ckThree.setText("" + entity.getName());
            getThreeParams = entity.getIndex();
        }
    }



    /**
     * 设置数据
     * @param oneEntity
     * @param twoEntity
     * @param threeEntity
     */
    public void setData(List<FishScreenEntity> oneEntity, List<FishScreenEntity> twoEntity, List<FishScreenEntity> threeEntity){
        // The lists are cleared first, so a group passed as null or empty ends up with no options,
        // while its box keeps its old label and stored index.
        this.oneEntity.clear();
        this.twoEntity.clear();
        this.threeEntity.clear();
        if (!AppUtil.isEmpty(oneEntity)){
            this.oneEntity.addAll(oneEntity);
            setCkOne(oneEntity.get(0));
        }
        if (!AppUtil.isEmpty(twoEntity)){
            this.twoEntity.addAll(twoEntity);
            setCkTwo(twoEntity.get(0));
        }
        if (!AppUtil.isEmpty(threeEntity)){
            this.threeEntity.addAll(threeEntity);
            setCkThree(threeEntity.get(0));
        }
    }

    private void event(){
        ckOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // The group type 1, 2 or 3 travels with the data into the popup's adapter and
                    // comes back in the selector callback, which is how the right box gets
                    // relabeled.
                    mPopView.addData(oneEntity, ckOne.getText().toString(), 1);
                    mPopView.showAsDropDown(mView);
                }
            }
        });

        ckTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
		           mPopView.show(mView);
                    mPopView.addData(twoEntity, ckTwo.getText().toString(), 2);
                }
            }
        });

        ckThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    mPopView.show(mView);
                    mPopView.addData(threeEntity, ckThree.getText().toString(), 3);
                }
            }
        });

        // setChecked(false) fires each box's change listener with b false, which does nothing, so
        // unchecking here cannot reopen the popup.
        mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ckOne.setChecked(false);
                ckTwo.setChecked(false);
                ckThree.setChecked(false);
            }
        });

        mPopView.setFishScreenListener(new FishPopAdapter.FishScreenListener() {
            @Override
            public void selector(FishScreenEntity item, int stType) {
                // A type outside 1 to 3 relabels no box, but the popup is still dismissed and the
                // listener still called.
                if (stType == 1){
                    setCkOne(item);
                }else if (stType == 2){
                    setCkTwo(item);
                }else if (stType == 3){
                    setCkThree(item);
                }
	                mPopView.dismiss();
                if (listener != null)
                    listener.selector(item, stType);
            }
        });
    }

    public String getParams(){
        // Example: indexes "3", "7" and "" give "&3&7&"; before any box is set the result is
        // "&&&".
        String params = "&" + getOneParams + "&" + getTwoParams + "&" + getThreeParams;
        return params;
    }



    public void setFishScreenListener(FishPopAdapter.FishScreenListener fishScreenListener){
        // A null argument leaves the previously set listener in place.
        if (fishScreenListener != null)
            this.listener = fishScreenListener;
    }
}
