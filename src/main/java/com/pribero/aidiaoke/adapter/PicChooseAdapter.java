/*
 * A RecyclerView adapter that shows local image files as fixed-size thumbnails, each with a
 * checkmark that reflects whether the image is in a selection list. Each bind loads the image from
 * its file path and picks the checkmark drawable by testing the image against that selection list.
 * A tap on the image or on the checkmark is passed to one listener with the position and the
 * Image. The adapter does not change the selection on a tap, so the caller must call select() to
 * toggle it. Replacing the items also empties the selection.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.myinterface.RecycleViewItemClickListener;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multiimageselector.bean.Image;
import me.nereo.multiimageselector.utils.FileUtils;

public class PicChooseAdapter extends RecyclerView.Adapter<PicChooseAdapter.ViewHolder> {
    private List<Image> items;
    private Context mContext;

    public PicChooseAdapter(List<Image> items, Context mContext) {
        this.items = items;
        this.mContext = mContext;
    }

    private RecycleViewItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView chooseImg;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            chooseImg = (ImageView) itemView.findViewById(R.id.checkmark);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items, so onBindViewHolder is never asked to read from
        // a null list.
        return ((items != null) && (items.size() > 0)) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int postion) {
        // The position and Image are captured as final here, so the click listeners below report
        // the values from the time of binding.
        final Image image = items.get(postion);

        viewHolder.chooseImg.setVisibility(View.VISIBLE);

        ImageLoader.getInstance()
                .displayImage("file://" + image.path, viewHolder.image, FileUtils.getAvatarOptions());

        // Every thumbnail is forced to 120 x 180 dp, whatever the size of the parent cell.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                AppUtil.dip2px(mContext, 120), AppUtil.dip2px(mContext, 180));
        viewHolder.image.setLayoutParams(params);

        // The checkmark state comes from List.contains, so it depends on how Image compares for
        // equality.
        if (mSelectedImages.contains(image)) {
            viewHolder.chooseImg.setImageResource(R.drawable.image_b_icon_selected);
        } else {
            viewHolder.chooseImg.setImageResource(R.drawable.image_b_icon);
        }

        viewHolder.chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, postion, image);
                }
            }
        });

        // It sends the same arguments as the checkmark listener, so the receiver can tell which
        // was tapped only from the View passed in.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, postion, image);
                }
            }
        });
    }

    /**
     * A non-empty list is kept by reference and is not copied. A null or empty list instead clears
     * the list held before, which is the object an earlier caller passed in. The selection is
     * cleared in both cases.
     */
    public void setItems(List<Image> items) {
        this.mSelectedImages.clear();
        if ((items != null) && (items.size() > 0)) {
            this.items = items;
        } else if (this.items != null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Although it is declared below its first use, this field initializer runs before the
     * constructor body, so the list exists before any bind.
     */
    private List<Image> mSelectedImages = new ArrayList<>();

    /**
     * Toggles membership: the first call with an image adds it and a second call removes it. Every
     * visible row is then rebound.
     */
    public void select(Image image) {
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * A non-empty list becomes the selection itself and stays shared with the caller. A null or
     * empty argument clears the current selection instead.
     */
    public void setmSelectedImages(List<Image> mSelectedImages) {
        if ((mSelectedImages != null) && (mSelectedImages.size() > 0)) {
            this.mSelectedImages = mSelectedImages;
        } else {
            this.mSelectedImages.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecycleViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pic_choose, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
}
