/*
 * Shows a full-screen popup anchored at the bottom, offering two or three "add" choices; picking
 * one opens a web page. show calls setData, which reads the cached fish type and, together with
 * the constructor's popType, picks the icons, labels and visible slots. onClick then maps the
 * tapped slot to a URL using the same two values, so the two methods must stay in step. Cancelling
 * plays the anOut animation, whose end listener dismisses the window. Picking an option dismisses
 * at once.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.util.CacheUtil;

/**
 * 底部弹出种类选择
 */
public class AddFishSpacePopView extends PopupWindow {

    @Bind(R.id.pop_content)
    LinearLayout popContent;

    @Bind(R.id.add_one_img)
    ImageView addOneImg;
    @Bind(R.id.add_one_tx)
    TextView addOneTx;
    @Bind(R.id.add_one_item)
    LinearLayout addOneItem;
    @Bind(R.id.add_two_img)
    ImageView addTwoImg;
    @Bind(R.id.add_two_tx)
    TextView addTwoTx;
    @Bind(R.id.add_two_item)
    LinearLayout addTwoItem;
    @Bind(R.id.add_three_img)
    ImageView addThreeImg;
    @Bind(R.id.add_three_tx)
    TextView addThreeTx;
    @Bind(R.id.add_three_item)
    LinearLayout addThreeItem;
    /**
     * Passed in by the caller; 1 means the catch-publishing variant when the cached fish type is
     * not 1.
     */
    private int popType;

    private Context context;
    private View mView;

    /**
     * Set only in setData, so onClick sees the value read at the most recent show and 0 before any
     * show.
     */
    private int fishType;

    Animation anInsert;
    Animation anOut;


    /**
     * The arrays are read in pairs by index: imgSpace, strSpace and urlSpace share one order, and
     * imgFish, strFish and urlFish share another.
     */
    private int[] imgSpace = {R.drawable.add_fishing_water_icon,R.drawable.add_fishing_bamboo_icon,R.drawable.add_fishing_boat_icon};
    private int[] imgFish = {R.drawable.the_fish_water_icon,R.drawable.the_fish_brine_icon};
    private String[] strSpace = {"淡水鱼场", "海钓鱼排","海钓鱼船"};
    private String[] strFish = {"淡水鱼获", "海钓鱼获"};
    private String[] urlSpace = {ApiUrl.ADDFISH_FARM,ApiUrl.ADDFISH_STECK,ApiUrl.ADDFISH_BOAT};
    private String[] urlFish = {ApiUrl.PUBLISH_FISH_RERSH,ApiUrl.PUBLISH_FISH_SEA};
    public AddFishSpacePopView(final Context activity, int type) {
        super(activity);
        context = activity;
        popType = type;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_add_space_pop, null);
        // Binding must happen before show or onClick, because setData and the animations use the
        // bound fields.
        ButterKnife.bind(this,mView);
        // 设置弹出窗体的View
        this.setContentView(mView);

        // init only loads animations, so its place relative to the window settings does not
        // matter.
        init();

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable作为背景
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.lucency));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void init() {
        anInsert = AnimationUtils.loadAnimation(context, R.anim.dialog_shopping_insert);
        anOut = AnimationUtils.loadAnimation(context, R.anim.dialog_shopping_out);
        // Dismissal waits for the out animation to finish, so the content slides away before the
        // window goes.
        anOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * For example, fishType 1 with any popType shows two slots, strSpace[1] and strSpace[2].
     * fishType 0 with popType 1 shows the two catch options. fishType 0 with any other popType
     * shows all three places.
     */
    private void setData(){
        fishType = CacheUtil.getFishType(context);
        if(fishType == 1){//海钓
            addThreeItem.setVisibility(View.GONE);
            addOneImg.setImageResource(imgSpace[1]);
            addTwoImg.setImageResource(imgSpace[2]);
            addOneTx.setText(strSpace[1]);
            addTwoTx.setText(strSpace[2]);
        }else{//淡水

            if(popType ==1){//发布鱼获
                addThreeItem.setVisibility(View.GONE);
                addOneImg.setImageResource(imgFish[0]);
                addTwoImg.setImageResource(imgFish[1]);
                addOneTx.setText(strFish[0]);
                addTwoTx.setText(strFish[1]);
            }else{
                addThreeItem.setVisibility(View.VISIBLE);
                addOneImg.setImageResource(imgSpace[0]);
                addTwoImg.setImageResource(imgSpace[1]);
                addThreeImg.setImageResource(imgSpace[2]);
                addOneTx.setText(strSpace[0]);
                addTwoTx.setText(strSpace[1]);
                addThreeTx.setText(strSpace[2]);
            }

        }
    }
    public void show(View view) {
        setData();
        // The animation starts before showAtLocation, so popContent is already animating when the
        // window appears.
        popContent.startAnimation(anInsert);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.pop_item, R.id.pop_cancle, R.id.add_one_img, R.id.add_two_img, R.id.add_three_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_item:
            case R.id.pop_cancle:
                // Unlike the option taps below, these go through anOut, whose listener calls
                // dismiss.
                popContent.startAnimation(anOut);
                break;
            case R.id.add_one_img:
                String oneStr = "";
                // The URL choice must match setData. popType 1 opens a catch URL only when fishType
                // is not 1; otherwise the slot shows a sea place.
                if (popType == 1 && fishType != 1) {
                    oneStr = urlFish[0];
                } else {
                    if(fishType==1){//海钓
                        oneStr = urlSpace[1];
                    }else{//淡水
                        oneStr = urlSpace[0];
                    }
                }
                WebViewActivity.startAction(context, "", oneStr);
                dismiss();
                break;
            case R.id.add_two_img:
                String twoStr = "";
                if (popType == 1 && fishType != 1) {
                    twoStr = urlFish[1];
                } else {
                    if(fishType==1){
                        twoStr = urlSpace[2];
                    }else{//淡水
                        twoStr = urlSpace[1];
                    }
                }
                WebViewActivity.startAction(context, "", twoStr);
                dismiss();
                break;
            case R.id.add_three_img:
                // This slot is visible only in the three-place case of setData, so it always maps
                // to the third place URL.
                WebViewActivity.startAction(context, "", urlSpace[2]);
                dismiss();
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
