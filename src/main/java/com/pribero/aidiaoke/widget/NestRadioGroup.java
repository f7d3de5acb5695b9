/*
 * Gives single selection to RadioButtons at any depth below this layout by walking the subtree and
 * attaching one shared checked-change listener. The selection is kept only as the checked button's
 * id, so the old button is found by id through findViewById when it must be unchecked. User taps
 * arrive through mChildListener and code calls through check, and both end in setCheckedId, which
 * stores the id and notifies the group listener.
 */
package com.pribero.aidiaoke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的RadioGroup：RadioButton 可以放在任意层级的子布局里（底部导航栏）。
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    /**
     * True while this class changes a button's checked state itself, so mChildListener ignores
     * that change instead of reacting to it again.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are ignored; only the newly checked button drives a change.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            int id = buttonView.getId();
            if (mCheckedId != View.NO_ID && mCheckedId != id) {
                setCheckedStateForView(mCheckedId, false);
            }
            setCheckedId(id);
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the whole inflated tree; buttons already reached through addView are hooked again
        // with the same listener and id, which changes nothing.
        attachButtons(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The other ViewGroup.addView overloads lead here, so buttons added in code are hooked
        // along with their subtrees.
        attachButtons(child);
    }

    /**
     * Hooks every RadioButton under the view; the first one checked in XML wins.
     */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // The selection is tracked by id, so a button without one gets a generated id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            // During the walk the first checked button becomes the selection without notifying the
            // listener, and any later checked one is unchecked quietly.
            if (button.isChecked()) {
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    mProtectFromCheckedChange = true;
                    button.setChecked(false);
                    mProtectFromCheckedChange = false;
                } else {
                    mCheckedId = button.getId();
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * 选中指定id的RadioButton，-1 清除选择
     */
    public void check(int id) {
        // Checking the current id again does nothing; check(-1) unchecks the current button and
        // notifies the listener with -1.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById also searches nested children, which is what lets buttons sit in inner
        // layouts.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }
}
