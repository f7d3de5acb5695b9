/*
 * A ViewPager adapter that shows full-screen zoomable images from one of four lists, chosen by the
 * type value. Type 1 uses local ImageEntity paths, type 0 uses PhotoPicture URLs, type 2 uses news
 * pictures that may be ads, and type 3 uses each fish image's getMax URL. Each data setter appends
 * to its list and never replaces it, so repeated calls build up pages. instantiateItem builds a
 * PhotoView, or the inflated ad layout for an ad entry, adds it to the container and returns that
 * same view. isViewFromObject and destroyItem rely on that view by identity. A single tap on a
 * photo is forwarded to the optional PictureOnclickListener.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishImageEntity;
import com.pribero.aidiaoke.model.img.NewsPictureImageEntity;
import com.pribero.aidiaoke.model.img.PhotoPicture;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.ImageLoadOptions;
import com.pribero.aidiaoke.widget.photoview.PhotoOnclickListener;
import com.pribero.aidiaoke.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multiimageselector.bean.ImageEntity;

public class PictureAdapter extends PagerAdapter {

  private List<PhotoPicture> PhotoPicture = new ArrayList<>();
  private List<ImageEntity> imagesEntity = new ArrayList<>();
  private List<FishImageEntity> fishImageList = new ArrayList<>();
  private List<NewsPictureImageEntity> newsPictureImageEntities = new ArrayList<>();
  /**
   * Only the Context constructor sets width, and every ad page overwrites it. The type value
   * selects both the list counted and the way each page is built.
   */
  private int width, type;

  /**
   * Leaves width at 0 until an ad page computes it.
   */
  public PictureAdapter(int type) {
    this.type = type;
  }

  /**
   * Leaves type at its default of 0, so this adapter pages through the PhotoPicture list.
   */
  public PictureAdapter(Context context) {
    width = AppUtil.getWidth(context);
  }

  private PictureOnclickListener pictureOnclickListener;

  public interface PictureOnclickListener {
    void onclick();
  }

  public void setPictureOnclickListener(PictureOnclickListener onclickListener) {
    this.pictureOnclickListener = onclickListener;
  }

  /**
   * When AppUtil.isEmpty reports the input as empty, nothing changes and no refresh is sent.
   */
  public void setPictureData(List<PhotoPicture> im) {
    if (!AppUtil.isEmpty(im)) {
      PhotoPicture.addAll(im);
      notifyDataSetChanged();
    }
  }

  public void setNewsPicture(List<NewsPictureImageEntity> im) {
    if (!AppUtil.isEmpty(im)) {
      newsPictureImageEntities.addAll(im);
      notifyDataSetChanged();
    }
  }

  public void setImageData(List<ImageEntity> im) {
    if (!AppUtil.isEmpty(im)) {
      imagesEntity.addAll(im);
      notifyDataSetChanged();
    }
  }

  public void setFishImageList(List<FishImageEntity> fishImageList) {
    if (!AppUtil.isEmpty(fishImageList)) {
      this.fishImageList.addAll(fishImageList);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    // Any type other than 0 to 3 gives an empty pager.
    if (type == 1) {
      return imagesEntity.size();
    } else if (type == 0) {
      return PhotoPicture.size();
    } else if (type == 2) {
      return newsPictureImageEntities.size();
    } else if (type == 3) {
      return fishImageList.size();
    }
    return 0;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {

    // The object is the view that instantiateItem returned, so removing it undoes the addView done
    // there.
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {

    return view == object;
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    // A PhotoView is created for every page, even an ad page that never shows it.
    PhotoView photoView = new PhotoView(container.getContext());
    View view = null;
    if (type == 1) {
      ImageLoader.getInstance()
          .displayImage("file://" + imagesEntity.get(position).getPath(), photoView,
              ImageLoadOptions.getImgOptions());
    } else if (type == 0) {
      ImageLoader.getInstance()
          .displayImage(PhotoPicture.get(position).getUrl(), photoView,
              ImageLoadOptions.getImgOptions());
    } else if (type == 2) {
      // An entry flagged with isAd 1 gets the ad layout, with a tappable image and a title,
      // instead of a zoomable photo.
      if (newsPictureImageEntities.get(position).getIsAd() == 1) {
        view =
            LayoutInflater.from(container.getContext()).inflate(R.layout.view_picture_ad, null);
        TextView title = (TextView) view.findViewById(R.id.ad_title);
        ImageView adImg = (ImageView) view.findViewById(R.id.ad_picture);
        NewsPictureImageEntity imageEntity = newsPictureImageEntities.get(position);
        // The ad image spans the screen width less 20 dp, and its height keeps the source aspect
        // ratio. For example, a width of 1060 px with a 800 x 600 image gives 1060 * 600 / 800 =
        // 795 px. Multiplying first means integer truncation happens only once, at the end.
        width = AppUtil.getWidth(container.getContext()) - AppUtil.dip2px(container.getContext(), 20);
        LinearLayout.LayoutParams lp = new
            LinearLayout.LayoutParams(
                         width,
                         width * imageEntity.getImageHeight() / imageEntity.getImageWidth());
        adImg.setLayoutParams(lp);
        // Appending an empty string turns a null title into the text "null".
        title.setText(imageEntity.getTitle() + "");
        ImageLoader.getInstance()
            .displayImage(newsPictureImageEntities.get(position).getImage(), adImg,
                ImageLoadOptions.getImgOptions());
        adImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping the ad opens the web activity with an empty title and the entry's URL, read
            // again at click time.
            WebViewActivity.startAction(container.getContext(), "", newsPictureImageEntities.get(position).getUrl());
          }
        });
      } else {
        ImageLoader.getInstance()
            .displayImage(newsPictureImageEntities.get(position).getImage(), photoView,
                ImageLoadOptions.getImgOptions());
      }
    } else if (type == 3) {
      ImageLoader.getInstance()
          .displayImage(fishImageList.get(position).getMax(), photoView,
              ImageLoadOptions.getImgOptions());
    }

    // This repeats the ad test above, so the view added here is the one that was actually filled.
    if (type == 2 && newsPictureImageEntities.get(position).getIsAd() == 1) {
      container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
    } else {
      container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
    }

    // The tap hook is attached even on ad pages, where this PhotoView is never added and so cannot
    // be tapped.
    photoView.setPhotoOnclickListener(new PhotoOnclickListener() {
      @Override
      public void onclick() {
        if (pictureOnclickListener != null) {
          pictureOnclickListener.onclick();
        }
      }
    });

    // The long press only logs and returns false, so the event is not consumed.
    photoView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        Log.d("", "========sssssssssssssssss==========");
        return false;
      }
    });

    // ad pages return the inflated ad layout, all others the photo view
    if (type != 2 || newsPictureImageEntities.get(position).getIsAd() != 1) {
      view = photoView;
    }
    return view;
  }
}
