/*
 * A centred, single-line TextView with 10 dp horizontal padding that the navigator recolours.
 * onSelected applies the selected colour and onDeselected the normal one.
 */
package com.pribero.indicatorlibrary.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 文字标题: shows the selected colour while its page is the current one, the normal one otherwise
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Both colours default to 0, which is fully transparent, until the setters are called.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored; it shows at the next onSelected.
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied at once so the title has a colour before the navigator first selects or
        // deselects it.
        setTextColor(normalColor);
    }
}
