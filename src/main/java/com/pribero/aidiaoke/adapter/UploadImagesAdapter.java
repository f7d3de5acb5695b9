/*
 * A grid adapter for image file paths picked for upload, followed by an "add" cell until nine
 * images are present. It overrides the list-adapter getView to inflate item_add_image itself, so
 * the template getView at the end stays empty. Cells are square, with six or four per row
 * depending on type. Image cells show a thumbnail and a delete button, and the trailing cell shows
 * the add icon. Taps go to UploadImageLisenter: the add cell asks the listener to add, and a
 * delete tells the listener and then removes the path from the adapter's own data.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.file.BaseFileUtils;

public class UploadImagesAdapter extends SimplePositionAdapter<String> {

    private int width, type;

    public interface UploadImageLisenter {
        void addImage();

        void deleteImage(int position);

        void LookImage(int position);
    }

    private UploadImageLisenter lisenter;

    public void setLisenter(UploadImageLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public UploadImagesAdapter(Context context, int mItemLayoutId,int type) {
        super(context, mItemLayoutId);
        defaultBitmap(R.drawable.add_phontos_icon);

        width = AppUtil.getWidth(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        // Below nine paths there is one extra add cell, so three images give four cells. At nine
        // or more the count is capped at 9 and the add cell disappears.
        return data.size() < 9 ? data.size() + 1 : 9;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflated views keep their holder as a tag, so recycled cells skip the findViewById
        // calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_image, null);
            holder.delete = (ImageView) convertView.findViewById(R.id.upload_delete);
            holder.add = (ImageView) convertView.findViewById(R.id.upload_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.add.getLayoutParams();
        // Type 1 fits six cells in the width less 20 dp, and other types fit four cells in the
        // width less 40 dp. For example, at 1080 px width and density 3, type 1 gives (1080 - 60)
        // / 6 = 170 px per side.
        if (type == 1) {
            layoutParams.width = (width - AppUtil.dip2px(context, 20)) / 6;
            layoutParams.height = (width - AppUtil.dip2px(context, 20)) / 6;
        } else {
            layoutParams.width = (width - AppUtil.dip2px(context, 40)) / 4;
            layoutParams.height = (width - AppUtil.dip2px(context, 40)) / 4;
        }
        holder.add.setLayoutParams(layoutParams);

        // Positions inside data are image cells, and the one position after them is the add cell.
        if (position < data.size()) {
            holder.delete.setVisibility(View.VISIBLE);
            // A bitmap is requested from the file path on every bind, bounded to 100 x 100 dp.
            Bitmap thumbnail =
                    BaseFileUtils.getSmallBitmap(data.get(position), AppUtil.dip2px(context, 100),
                            AppUtil.dip2px(context, 100));
            holder.add.setImageBitmap(thumbnail);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.add.setImageBitmap(mBitmap);
        }

        // Only a tap on the add cell does anything, and it calls addImage. Taps on image cells are
        // ignored here.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= data.size()) {
                    if (lisenter != null) lisenter.addImage();
                }

            }
        });

        // The delete button is hidden on the add cell, so the position is always an image. The
        // path is removed locally only when a listener is set, and only after the listener has
        // been told.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.deleteImage(position);
                    removeView(position);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * This is one holder field shared by all calls. It is only valid within a single getView run.
     */
    ViewHolder holder = null;

    class ViewHolder {
        ImageView delete, add;
    }

    private Bitmap mBitmap;

    /**
     * Needs a drawable that is a BitmapDrawable. Any other drawable type makes the cast throw
     * ClassCastException.
     */
    private void defaultBitmap(int drable) {
        Drawable draw1 = context.getResources().getDrawable(drable);
        BitmapDrawable bd = (BitmapDrawable) draw1;
        mBitmap = bd.getBitmap();
    }

    /**
     * Left empty because the getView(int, View, ViewGroup) override above builds every cell
     * itself.
     */
    @Override
    public void getView(com.pribero.aidiaoke.adapter.ViewHolder holder, String item, int position) {

    }
}
