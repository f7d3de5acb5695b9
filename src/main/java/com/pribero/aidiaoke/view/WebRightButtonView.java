/*
 * Shows up to two action buttons on the right of a TitleBarView from a JSON string sent by the H5
 * page. setRightButton parses the string into one list of ButtonEntity per slot and fills each
 * slot with its first entry. Each later setButton1 or setButton2 call shows that slot's next
 * entry, wrapping at the end, so a slot can cycle through states. The shown entry and its type are
 * kept so click handling can read them back through getButtonEntity and getBtnType.
 */
package com.pribero.aidiaoke.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.web.ButtonEntity;

import java.util.List;

/**
 * 用于WebH5 界面右上角按钮的View
 */
public class WebRightButtonView {

    private TitleBarView mTitleBarView;
    private BaseActivity activity;
    /**
     * Entries slot 1 cycles through; rightButton2 serves slot 2.
     */
    private List<ButtonEntity> rightButton1;
    private List<ButtonEntity> rightButton2;
    /**
     * Position of the entry the next setButton1 call shows; button2Index does the same for slot 2.
     */
    private int button1Index;
    private int button2Index;
    private ButtonEntity buttonEntity1;
    private ButtonEntity buttonEntity2;

    //记录一个按钮类型，在点击按钮 判断使用
    private String btn1Type = "";
    private String btn2Type = "";

    public WebRightButtonView(TitleBarView mTitleBarView, BaseActivity activity) {
        this.mTitleBarView = mTitleBarView;
        this.activity = activity;
    }

    /**
     * 解析由h5返回的json字符串，展示右上角按钮
     */
    public void setRightButton(String arr) {
        // Resetting the positions makes new JSON start each slot at its first entry; cancelRight
        // clears the previous buttons.
        button1Index = 0;
        button2Index = 0;
        mTitleBarView.cancelRight();
        // The string "0" leaves the right side empty.
        if (!arr.equals("0")) {
            try {
                // Expects an array of arrays, e.g. [[a,b],[c]]: the first inner array feeds slot
                // 1, the second slot 2, and any more are ignored.
                List<List<ButtonEntity>> list = JSON.parseObject(arr, new TypeReference<List<List<ButtonEntity>>>() {
                });
                if (list.size() > 1) {
                    rightButton1 = list.get(0);
                    rightButton2 = list.get(1);
                    setButton1();
                    setButton2();
                } else {
                    rightButton1 = list.get(0);
                    setButton1();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setButton2() {
        mTitleBarView.cancelRight2();
        // Shows the current entry, then advances and wraps: with three entries, successive calls
        // show entries 0, 1, 2, 0.
        buttonEntity2 = rightButton2.get(button2Index);
        button2Index++;
        if (button2Index == rightButton2.size()) {
            button2Index = 0;
        }
        String type = buttonEntity2.getType();
        this.btn2Type = type;
        // Comment, consult and concern need params; without them, or for an unlisted type, the
        // slot stays cleared.
        if (type.equals("comment")) {
            //评论
            if (buttonEntity2.getParams() != null) {
                mTitleBarView.setTitle("");
                mTitleBarView.setRight2("" + buttonEntity2.getParams().getNumber() + "跟贴");
            }
        } else if (type.equals("share")) {
            //分享按钮
            mTitleBarView.setRightImage2(R.drawable.card_share_icon);
        } else if (type.equals("consult")) {
            //咨询
            if (buttonEntity2.getParams() != null) {
                mTitleBarView.setRightImage2(R.drawable.shopping_consult_icon);
            }
        } else if (type.equals("text")) {
            //文字
            mTitleBarView.setRight2("" + buttonEntity2.getName());
        } else if (type.equals("add")) {
            //添加
            mTitleBarView.setRightImage2(R.drawable.fingerling_add_icon);
        } else if (type.equals("cross")) {
            //关闭
            mTitleBarView.setRightImage2(R.drawable.fingerling_close_icon);
        } else if (type.equals("concern")) {
            //关注
            if (buttonEntity2.getParams() != null) {
                // Status 1 shows the selected follow icon, anything else the plain one.
                if (buttonEntity2.getParams().getStatus() == 1) {
                    mTitleBarView.setRightImage2(R.drawable.fish_attention_icon_selected);
                } else {
                    mTitleBarView.setRightImage2(R.drawable.fish_attention_icon);
                }
            }
        }
    }


    public void setButton1() {
        mTitleBarView.cancelRight1();
        buttonEntity1 = rightButton1.get(button1Index);
        button1Index++;
        if (button1Index == rightButton1.size()) {
            button1Index = 0;
        }
        // Same cycling as setButton2; slot 1 alone accepts writeCirclePost, which shows nothing
        // but still records its type.
        String type = buttonEntity1.getType();
        btn1Type = buttonEntity1.getType();
        if (type.equals("comment")) {
            if (buttonEntity1.getParams() != null) {
                mTitleBarView.setTitle("");
                mTitleBarView.setRight1("" + buttonEntity1.getParams().getNumber() + "跟帖");
            }
        } else if (type.equals("share")) {
            mTitleBarView.setRightImage(R.drawable.card_share_icon);
        } else if (type.equals("text")) {
            mTitleBarView.setRight("" + buttonEntity1.getName());
        } else if (type.equals("consult")) {
            if (buttonEntity1.getParams() != null) {
                mTitleBarView.setRightImage(R.drawable.shopping_consult_icon);
            }
        } else if (type.equals("writeCirclePost")) {
            //此类型不显示按钮
        } else if (type.equals("add")) {
            mTitleBarView.setRightImage(R.drawable.fingerling_add_icon);
        } else if (type.equals("cross")) {
            mTitleBarView.setRightImage(R.drawable.fingerling_close_icon);
        } else if (type.equals("concern")) {
            //关注
            if (buttonEntity1.getParams() != null) {
                if (buttonEntity1.getParams().getStatus() == 1) {
                    mTitleBarView.setRightImage(R.drawable.fish_attention_icon_selected);
                } else {
                    mTitleBarView.setRightImage(R.drawable.fish_attention_icon);
                }
            }
        }
    }

    public String getBtnType(int index) {
        // Any index but 2 means slot 1; the type is empty until a button has been set.
        return index == 2 ? btn2Type : btn1Type;
    }

    public ButtonEntity getButtonEntity(int index) {
        return index == 2 ? buttonEntity2 : buttonEntity1;
    }
}
