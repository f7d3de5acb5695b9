/*
 * Binds comment image thumbnails. Each row loads the image through Fresco, then sizes it by how
 * many images the list holds. A lone image is scaled from its reported pixel size times screen
 * density to fit half the screen width, keeping its aspect ratio. Two or more images become small
 * fixed squares. The density and screen width are read once in the constructor and reused for
 * every row.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.FishImageEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;

/**
 * describe: 评论图片呀
 */

public class CommentImageAdapter extends SimplePositionAdapter<FishImageEntity> {
    /**
     * Screen density, used to turn the image's reported width and height into on-screen pixels.
     */
    private float scale;
    /**
     * Screen width in pixels; every size below is a fraction of it.
     */
    private int width;
    public CommentImageAdapter(Context mContext) {
        super(mContext, R.layout.item_comment_image);
        //得到屏幕密度和宽度
        scale = mContext.getResources().getDisplayMetrics().density;
        width= AppUtil.getWidth(mContext);
    }

    @Override
    public void getView(ViewHolder holder, final FishImageEntity item, int position) {
        SimpleDraweeView imageView=holder.getView(R.id.comment_image);
        LinearLayout linearLayout=holder.getView(R.id.comment_image_item);
        // The list size, not the position, picks the layout, so adding or removing items changes
        // how every row is sized.
        int size=data.size();
        FrescoImgUtil.loadImage(item.getMin(),imageView);
        //设置图片的最大宽度和高度
        imageView.setMaxWidth(width*560/750);
        imageView.setMaxHeight(width*560/750);
        if(size==1){
            //开始得到宽度和高度
            int maxwidth=width*1/2;
            //计算图片实际的宽度高度
            float iwidth = 0;
            float iheight = 0;
            try {
                Log.e("scale","====>" +scale);
                // Throws if width or height is missing or not a number, which sends control to the
                // square fallback in the catch block.
                iwidth= Float.parseFloat(item.getWidth())*scale;
                iheight=Float.parseFloat(item.getHeight())*scale;
            }catch (Exception e){
                e.printStackTrace();
                //宽高无法解析时按正方形处理
                iwidth=maxwidth;
                iheight=iwidth;
            }finally {
                //恳求图片的宽高
                LinearLayout.LayoutParams params;
                //要请求的图片宽度 大于 要请求的图片的高度
                if(iwidth>=iheight){
                    //最大宽度不大于实际宽度，且不小于实际的高度
                    if(maxwidth<=iwidth&&maxwidth>=iheight){
                        // Landscape or square images wider than maxwidth shrink to maxwidth, with
                        // the height scaled by the same ratio. Example: 400x300 at density 3 gives
                        // 1200x900; 540 is not below 900, so the next branch yields 540x405, the
                        // same formula.
                        params=new LinearLayout.LayoutParams(maxwidth, (int) (iheight*maxwidth/iwidth));
                    }else if(maxwidth<=iwidth) {
                        params=new LinearLayout.LayoutParams(maxwidth, (int) (maxwidth*iheight/iwidth));
                    }else {
                        // Landscape images narrower than maxwidth keep their density-scaled size.
                        params=new LinearLayout.LayoutParams((int) iwidth, (int) iheight);
                    }
                }else {
                    //否则（要求的图片的高度大于要求的高度&&要求的最大高度大于于等于实际的高度）
                    if(iheight>=maxwidth&&maxwidth<=iheight){
                        Log.e("==",(int)(maxwidth*iwidth/iheight)+"==="+(int)maxwidth);
                        // Portrait images at least maxwidth tall are fitted to maxwidth in height.
                        // Example: 300x600 at density 2 gives 600x1200, so the result is 270x540.
                        params=new LinearLayout.LayoutParams((int)(maxwidth*iwidth/iheight), (int) maxwidth);
                    }else if(maxwidth<iheight){
                        params=new LinearLayout.LayoutParams((int) (maxwidth*iheight/iwidth), (int) maxwidth);
                    }else {
                        // Portrait images shorter than maxwidth keep their density-scaled size.
                        params=new LinearLayout.LayoutParams((int) iwidth, (int) iheight);
                    }
                }
                imageView.setLayoutParams(params);
                // FIT_START aligns the picture to the top-left of the computed box.
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
            }

        }else {
            // Multi-image rows use fixed squares of 160/750 screen width, e.g. 230 px on a 1080 px
            // screen.
            int iwidth2=width*160/750;
            int iheight2=width*160/750;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(iwidth2,iheight2);
            imageView.setLayoutParams(params);
        }
    }

    //根据宽高计算图片的布局参数
    private LinearLayout.LayoutParams getParams(int width,int height){

        // Same fitting rules as the single-image case, but the limit is 0.6 of the passed width
        // rather than half the screen. It returns the params instead of applying them.
        LinearLayout.LayoutParams params = null;
        //开始得到宽度和高度
        float maxwidth=(float) (width*0.6);
        //计算图片实际的宽度高度
        float iwidth = 0;
        float iheight = 0;
        try {
            Log.e("scale","====>" +scale);
            // Plain multiplication of ints cannot throw, so the catch fallback here does not run.
            iwidth=width*scale;
            iheight=height*scale;
        }catch (Exception e){
            e.printStackTrace();
            iwidth=maxwidth;
            iheight=iwidth;
        }finally {
            //要请求的图片宽度 大于 要请求的图片的高度
            if(iwidth>=iheight){
                //最大宽度不大于实际宽度，且不小于实际的高度
                if(maxwidth<=iwidth&&maxwidth>=iheight){
                    params=new LinearLayout.LayoutParams((int) maxwidth, (int) (iheight*maxwidth/iwidth));
                }else if(maxwidth<=iwidth) {
                    params=new LinearLayout.LayoutParams((int) maxwidth, (int) (maxwidth*iheight/iwidth));
                }else {
                    params=new LinearLayout.LayoutParams((int) iwidth, (int) iheight);
                }
            }else {
                //否则（要求的图片的高度大于要求的高度&&要求的最大高度大于于等于实际的高度）
                if(iheight>=maxwidth&&maxwidth<=iheight){
                    Log.e("==",(int)(maxwidth*iwidth/iheight)+"==="+(int)maxwidth);
                    params=new LinearLayout.LayoutParams((int)(maxwidth*iwidth/iheight), (int) maxwidth);
                }else if(maxwidth<iheight){
                    params=new LinearLayout.LayoutParams((int) (maxwidth*iheight/iwidth), (int) maxwidth);
                }else {
                    params=new LinearLayout.LayoutParams((int) iwidth, (int) iheight);
                }
            }
        }
        return params;
    }
}
