/*
 * Fills each cell of the picker grid through SimplePositionAdapter's recycled holder. The row
 * height is fixed to a precomputed side length, and the camera label and check circle are switched
 * by item type and mode. A picture is loaded from its file path. Selection is only read, with
 * contains, from the shared selected path list and is never changed here.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.List;

import me.nereo.multiimageselector.bean.Image;
import me.nereo.multiimageselector.utils.FileUtils;

/**
 * MultiImageSelectorActivity 的九宫格：null 项是拍照格，其余是图片。多选时右上角的圆圈
 * 标出 selected 里的图片，点圆圈交给 onCheck（圆圈的 tag 是它的 Image）。
 */
public class ImageGridAdapter extends SimplePositionAdapter<Image> {

    private final boolean single;
    private final List<String> selected;
    private final View.OnClickListener onCheck;
    private final int size;

    public ImageGridAdapter(Context context, boolean single, List<String> selected, View.OnClickListener onCheck) {
        super(context, R.layout.item_select_image);
        this.single = single;
        this.selected = selected;
        this.onCheck = onCheck;
        // 三列正方形格子，列间距 2dp
        size = (AppUtil.getWidth(context) - AppUtil.dip2px(context, 4)) / 3;
    }

    @Override
    public void getView(ViewHolder holder, Image item, int position) {
        // The height is forced to the computed side on every bind, whatever height the layout
        // declares.
        holder.getConvertView().getLayoutParams().height = size;
        ImageView image = holder.getView(R.id.iv_image);
        TextView check = holder.getView(R.id.tv_check);
        // Both visibilities are set before the early return, so a recycled picture row reused as
        // the camera cell loses its circle.
        holder.getView(R.id.tv_camera).setVisibility(item == null ? View.VISIBLE : View.GONE);
        check.setVisibility(item == null || single ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + item.path, image, FileUtils.getAvatarOptions());
        // In single mode nothing counts as chosen, so no picture is dimmed or ticked.
        boolean chosen = !single && selected.contains(item.path);
        check.setSelected(chosen);
        check.setText(chosen ? "✓" : "");
        // With the big-image mode a tap on the picture previews it; the circle selects.
        check.setTag(item);
        check.setOnClickListener(onCheck);
        if (chosen) {
            image.setColorFilter(Color.parseColor("#66000000"));
        } else {
            image.clearColorFilter();
        }
    }
}
