/*
 * Binds a list of TopNewEntity items into one of several row layouts, picked from each item's show
 * type string: a wide single image, a thumbnail news row, a three-image row, or a horizontal image
 * strip filled by a nested TopLineMultiGraphAdapter. Rows whose module equals TopNewEntity.YU_HUO
 * show a source line and a colored dot label read from the item's JSON otherData. Other rows show
 * a colored tag built from the label fields. When isShowTitle is set, the row at position 0 also
 * shows a header with up to two category buttons from cateList, and tapping one opens
 * ActFishStrategy with a mode chosen from type. setCateList, setType and setmActivity supply that
 * shared state and need to be called before position 0 is bound or clicked.
 */
package com.pribero.aidiaoke.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.home.HomeSafeCateEntity;
import com.pribero.aidiaoke.model.home.NewImagEntity;
import com.pribero.aidiaoke.model.home.TopNewEntity;
import com.pribero.aidiaoke.ui.home.ActFishStrategy;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.widget.DotTextView;
import com.pribero.aidiaoke.widget.RoundTextView;
import com.pribero.aidiaoke.widget.WrapContentHeightRecyclerView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopLineAdapter extends BaseRvAdapter<TopNewEntity> {

    /**
     * View type codes from getItemViewType; 0, 2 and 3 each get their own layout in
     * getItemLayoutID, while 1 (NEWS_TYPE), 4 (MULTI_ROUND_GRAPH) and the -1 used for null entries
     * all use item_top_line.
     */
    private static final int THREE_IMAGE_TYPE = 2;
    private static final int LONG_IMAGE = 0;
    private static final int NEWS_TYPE = 1;
    /**
     * Values stored as the item view's tag in onBindDataToView: position 0 with a visible header
     * gets HAS_STICKY_VIEW and every other row gets NONE_STICKY_VIEW.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * Whether position 0 shows the category header; set only by the constructor.
     */
    private boolean isShowTitle = false;
    private Activity mActivity;
    /**
     * Header categories; only the first two entries are read, and a null or empty list leaves both
     * header labels as they are.
     */
    private ArrayList<HomeSafeCateEntity> cateList;
    /**
     * Picks both the icons drawn in showBar ("fishInterest") and the mode passed to
     * ActFishStrategy ("safe" gives 1, "fishInterest" gives 2).
     */
    private String type;
    /**
     * Width from AppUtil.getWidth, read once when the fields are initialized; every image size in
     * this adapter is derived from it.
     */
    private int mWidt = AppUtil.getWidth(mContext);
    /**
     * Thumbnail width for NEWS_TYPE rows: a quarter of mWidt after removing 20dp; with mWidt 1080
     * and 20dp = 60px this is (1080 - 60) / 4 = 255.
     */
    private int imgWidth;
    /**
     * MULTI_GRAPH has its own layout; MULTI_ROUND_GRAPH is returned for "round" items but gets no
     * type-specific binding.
     */
    private static final int MULTI_GRAPH = 3;
    private static final int MULTI_ROUND_GRAPH = 4;


    /**
     * Both constructors compute imgWidth the same way; they differ only in whether an initial list
     * is handed to BaseRvAdapter.
     */
    public TopLineAdapter(Context context, List<TopNewEntity> datas, boolean isShowTitle) {
        super(context, datas);
        imgWidth = (mWidt - AppUtil.dip2px(context, 20)) / 4;
        this.isShowTitle = isShowTitle;
    }

    public TopLineAdapter(Context context, boolean isShowTitle) {
        super(context);
        imgWidth = (mWidt - AppUtil.dip2px(context, 20)) / 4;
        this.isShowTitle = isShowTitle;
    }

    @Override
    public int getItemLayoutID(int viewType) {
        // Any type other than 0, 2 or 3 falls to item_top_line, so that layout is what "round"
        // items and null entries are shown with.
        return viewType == LONG_IMAGE ? R.layout.item_top_line_img :
                (THREE_IMAGE_TYPE == viewType ? R.layout.item_top_triple_img :
                        (MULTI_GRAPH == viewType ? R.layout.item_top_line_multi_graph : R.layout.item_top_line));
    }

    @Override
    public int getItemViewType(int position) {
        // Matching on getShowType() is exact and case-sensitive; a null, empty or unknown value
        // gives NEWS_TYPE and a null entry gives -1. Example: "threeimage" returns 2, which maps
        // to item_top_triple_img.
        TopNewEntity entity = getmBeans().get(position);
        return entity == null ? -1 :
                !AppUtil.isEmpty(entity.getShowType()) && "longimage".equals(entity.getShowType()) ? LONG_IMAGE
                        : !AppUtil.isEmpty(entity.getShowType()) && "threeimage".equals(entity.getShowType()) ? THREE_IMAGE_TYPE
                        : !AppUtil.isEmpty(entity.getShowType()) && "muchimage".equals(entity.getShowType()) ? MULTI_GRAPH
                        : !AppUtil.isEmpty(entity.getShowType()) && "round".equals(entity.getShowType())?MULTI_ROUND_GRAPH

                        : NEWS_TYPE;
    }


    /**
     * Binds the title and header shared by every layout first, then the fields of the row's view
     * type. Because holders are recycled, most branches set visibility both ways so state from a
     * previously bound item does not linger.
     */
    @Override
    protected void onBindDataToView(BaseRvAdapter<TopNewEntity>.RvCommonViewHolder holder, TopNewEntity bean, final int position) {

        final TopNewEntity topNewEntity = bean;
        // Every layout returned by getItemLayoutID must contain tv_main_title and ll_title, since
        // they are read here for all rows.
        TextView mTvTitle = holder.getView(R.id.tv_main_title);
        mTvTitle.setText(topNewEntity.getTitle());
        LinearLayout mLinearLayout = holder.getView(R.id.ll_title);
        LogUtil.e("===============================>" + topNewEntity.getTitle());
        // The header is tied to adapter position 0, so inserting items before the first one moves
        // it onto the new first row.
        if (position == 0 && isShowTitle) {
            mLinearLayout.setVisibility(View.VISIBLE);
            holder.itemView.setTag(HAS_STICKY_VIEW);
            showBar(holder);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            // The tag is reset here so a recycled header view is no longer marked as sticky.
            holder.itemView.setTag(NONE_STICKY_VIEW);
        }

        switch (getItemViewType(position)) {
            case LONG_IMAGE://长图
                LinearLayout mLlComment = holder.getView(R.id.ll_com);
                TextView mTvLongForm = holder.getView(R.id.tv_from);
                DotTextView mTvLongFishType = holder.getView(R.id.tv_get_fish_type);
                holder.setText(R.id.iv_comment_size, "评论 " + topNewEntity.getCommentsCount());
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_new_img);
                // Full width less 20dp, height one third of that: 1080px with a 60px margin gives
                // 1020 x 340.
                LinearLayout.LayoutParams longParam = new LinearLayout.LayoutParams(mWidt - AppUtil.dip2px(mContext, 20), (mWidt - AppUtil.dip2px(mContext, 20)) * 1 / 3);
                simpleDraweeView.setLayoutParams(longParam);
                RoundTextView mTvLongModule = holder.getView(R.id.tv_module);
                FrescoImgUtil.loadImage(topNewEntity.getIndeximage(), simpleDraweeView);
                // YU_HUO rows show the comment bar, source and dot label; the source and label
                // text are filled only when otherData holds JSON.
                if (!TextUtils.isEmpty(bean.getModule()) && TopNewEntity.YU_HUO.equals(bean.getModule())) {
                    mLlComment.setVisibility(View.VISIBLE);
                    mTvLongForm.setVisibility(View.VISIBLE);
                    mTvLongFishType.setVisibility(View.VISIBLE);
                    String longStr = bean.getOtherData();
                    if (!AppUtil.isEmpty(longStr)) {
                        try {
                            JSONObject longJsonObject = new JSONObject(longStr);
                            // getString throws when "from" is missing, which also skips the label
                            // text and color below; the failure is only logged.
                            final String fromStr = longJsonObject.getString("from");
                            if (!AppUtil.isEmpty(fromStr)) {
                                mTvLongForm.setText("来自  " + fromStr);
                            } else {
                                mTvLongForm.setText("");
                            }
                            mTvLongFishType.setText(bean.getLabelContent());
                            if (!TextUtils.isEmpty(bean.getLabelFontColor())) {
                                // Colors are stored as hex digits without the leading '#', e.g.
                                // "FF6600" becomes "#FF6600"; a malformed value makes parseColor
                                // throw into the catch below.
                                mTvLongFishType.setTextColor(Color.parseColor("#" + bean.getLabelFontColor()));
                                mTvLongFishType.setRadiusColor(Color.parseColor("#" + bean.getLabelFontColor()));
                            }
                        } catch (Exception e) {
                            LogUtil.e("鱼获数据解析出错了");
                        }
                    }
                } else {
                    mTvLongFishType.setVisibility(View.GONE);
                    // INVISIBLE keeps the comment bar's space, so the row height matches YU_HUO
                    // rows.
                    mLlComment.setVisibility(View.INVISIBLE);
                    // The tag appears only when a background color is set; the font color is
                    // applied only if it is present too.
                    if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                        mTvLongModule.setVisibility(View.VISIBLE);
                        mTvLongModule.setText(bean.getLabelContent());
                        try {
                            if (!TextUtils.isEmpty(bean.getLabelFontColor())) {
                                mTvLongModule.setTextColor(Color.parseColor("#" + bean.getLabelFontColor()));
                            }
                            if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                                mTvLongModule.setBackgroundColor(Color.parseColor("#" + bean.getLabelBackgroundColor()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mTvLongModule.setVisibility(View.GONE);
                    }

                }
                break;
            case NEWS_TYPE://普通样式
                SimpleDraweeView ivImg = holder.getView(R.id.iv_new_img);
                // Height is three quarters of imgWidth with integer division, e.g. 255 x 191.
                RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth * 3 / 4);
                ivImg.setLayoutParams(rParams);
                holder.setText(R.id.iv_comment_size, "评论 " + topNewEntity.getCommentsCount());
                FrescoImgUtil.loadImage(topNewEntity.getIndeximage(), ivImg);
                RoundTextView mTvModule = holder.getView(R.id.tv_module);
                // Here the tag depends on label content, not on the background color as in the
                // long image row; each color is optional and a parse failure only logs, leaving
                // the previous color.
                if (!AppUtil.isEmpty(bean.getLabelContent())) {
                    mTvModule.setVisibility(View.VISIBLE);
                    mTvModule.setText(bean.getLabelContent());
                    if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                        try {
                            if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                                mTvModule.setBackgroundColor(Color.parseColor("#" + bean.getLabelBackgroundColor()));
                            }
                        } catch (Exception e) {
                            LogUtil.e("头条标签背景颜色解析出错了");
                        }
                    }
                    if (!AppUtil.isEmpty(bean.getLabelFontColor())) {
                        try {
                            if (!TextUtils.isEmpty(bean.getLabelFontColor())) {
                                mTvModule.setTextColor(Color.parseColor("#" + bean.getLabelFontColor()));
                            }
                        } catch (Exception e) {
                            LogUtil.e("头条标签字体颜色解析出错了");
                        }
                    }
                } else {
                    mTvModule.setVisibility(View.GONE);
                }

                break;
            case THREE_IMAGE_TYPE://三图
                // One outer try covers the whole branch: if otherData is not valid JSON the
                // constructor throws and image sizing and loading below are skipped.
                try {
                    LinearLayout mLlThreeComment = holder.getView(R.id.ll_com);
                    holder.setText(R.id.iv_comment_size, "评论 " + topNewEntity.getCommentsCount());
                    RoundTextView mTvThreeModule = holder.getView(R.id.tv_module);
                    DotTextView mTvFishType = holder.getView(R.id.tv_get_fish_type);
                    TextView mTvForm = holder.getView(R.id.tv_from);
                    String threeStr = bean.getOtherData();
                    JSONObject jsonObject = null;
                    if (!AppUtil.isEmpty(threeStr)) {
                        jsonObject = new JSONObject(threeStr);
                    }
                    if (!TextUtils.isEmpty(bean.getModule()) && TopNewEntity.YU_HUO.equals(bean.getModule())) {
                        mLlThreeComment.setVisibility(View.VISIBLE);
                        mTvFishType.setVisibility(View.VISIBLE);
                        // A missing "from" key throws here and also skips setting the dot label
                        // text and color.
                        try {
                            if (jsonObject != null) {
                                String fromStr = jsonObject.getString("from");
                                if (!AppUtil.isEmpty(fromStr)) {
                                    mTvForm.setText("来自  " + fromStr);
                                } else {
                                    mTvForm.setText("");
                                }
                            }
                            mTvFishType.setText(topNewEntity.getLabelContent());
                            if (!TextUtils.isEmpty(bean.getLabelFontColor())) {
                                mTvFishType.setRadiusColor(Color.parseColor("#" + bean.getLabelFontColor()));
                                mTvFishType.setTextColor(Color.parseColor("#" + bean.getLabelFontColor()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The comment bar is GONE here, but is set INVISIBLE again below once
                        // otherData has parsed; without JSON it stays GONE.
                        mTvFishType.setVisibility(View.GONE);
                        mLlThreeComment.setVisibility(View.GONE);
                        if (!AppUtil.isEmpty(bean.getLabelContent())) {
                            mTvThreeModule.setVisibility(View.VISIBLE);
                            mTvThreeModule.setText(bean.getLabelContent());

                            if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                                try {
                                    if (!TextUtils.isEmpty(bean.getLabelBackgroundColor()))
                                        mTvThreeModule.setBackgroundColor(Color.parseColor("#" + bean.getLabelBackgroundColor()));
                                } catch (Exception e) {
                                    LogUtil.e("头条标签背景颜色解析出错了3");
                                }
                            }
                            if (!AppUtil.isEmpty(bean.getLabelFontColor())) {
                                try {
                                    if (!TextUtils.isEmpty(bean.getLabelFontColor()))
                                        mTvThreeModule.setTextColor(Color.parseColor("#" + bean.getLabelFontColor()));
                                } catch (Exception e) {
                                    LogUtil.e("头条标签字体颜色解析出错了3");
                                }
                            }
                        } else {
                            mTvThreeModule.setVisibility(View.GONE);
                        }

                    }
                    if (jsonObject != null) {
                        // "threeImage" must be a JSON array string of image URLs parsed by
                        // fastjson; a missing key throws and skips everything after it.
                        String imagelistStr = jsonObject.getString("threeImage");
                        List<String> imageList = JSON.parseArray(imagelistStr, String.class);
                        LinearLayout.LayoutParams threeParam1;
                        if (!TextUtils.isEmpty(bean.getModule()) && TopNewEntity.YU_HUO.equals(bean.getModule())) {
                            mLlThreeComment.setVisibility(View.VISIBLE);
                            // Each image gets a third of the width after removing 40dp: 1080 - 120
                            // = 960, so 320; YU_HUO rows use 320 x 320, others 320 x 240.
                            int threeImgWidth = (mWidt - AppUtil.dip2px(mContext, 40)) / 3;
                            threeParam1 = new LinearLayout.LayoutParams(threeImgWidth, threeImgWidth);
                        } else {
                            mLlThreeComment.setVisibility(View.INVISIBLE);
                            int threeImgWidth = (mWidt - AppUtil.dip2px(mContext, 40)) / 3;
                            threeParam1 = new LinearLayout.LayoutParams(threeImgWidth, threeImgWidth * 3 / 4);
                        }
                        // One LayoutParams object is shared by all three images, each getting a
                        // 10dp right margin.
                        threeParam1.setMargins(0, 0, AppUtil.dip2px(mContext, 10), 0);
                        SimpleDraweeView imgOne = holder.getView(R.id.iv_new_img);
                        SimpleDraweeView imgTwo = holder.getView(R.id.iv_new_img_two);
                        SimpleDraweeView imgThree = holder.getView(R.id.iv_new_img_three);
                        imgOne.setLayoutParams(threeParam1);
                        imgTwo.setLayoutParams(threeParam1);
                        imgThree.setLayoutParams(threeParam1);

                        // Only as many images as the list holds are loaded; slots past its size
                        // are not loaded.
                        if (!AppUtil.isEmpty(imageList)) {
                            int size = imageList.size();
                            if (size > 0)
                                FrescoImgUtil.loadImage(imageList.get(0), imgOne);
                            if (size > 1)
                                FrescoImgUtil.loadImage(imageList.get(1), imgTwo);
                            if (size > 2)
                                FrescoImgUtil.loadImage(imageList.get(2), imgThree);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case MULTI_GRAPH:
                FamiliarRecyclerView familiarRecyclerView = holder.getView(R.id.rv_multi_graph);
                RoundTextView mTvMultiModule = holder.getView(R.id.tv_module);
                LinearLayout mMultiLlComment = holder.getView(R.id.ll_com);
                // A new horizontal layout manager and nested adapter are built on every bind; the
                // WrapContentHeightRecyclerView instance serves as the layout manager.
                WrapContentHeightRecyclerView contentHeightRecyclerView = new WrapContentHeightRecyclerView(mContext);
                contentHeightRecyclerView.setOrientation(LinearLayoutManager.HORIZONTAL);
                familiarRecyclerView.setLayoutManager(contentHeightRecyclerView);
                try {
                    String imageStr = bean.getOtherData();
                    // A null or non-JSON otherData, or a missing "adList" key, throws here and is
                    // only printed, so no new adapter is set on this bind.
                    JSONObject jsonObject = new JSONObject(imageStr);
                    String adListStr = jsonObject.getString("adList");
                    List<NewImagEntity> imgList = JSON.parseArray(adListStr, NewImagEntity.class);
                    TopLineMultiGraphAdapter topLineMultiGraphAdapter = new TopLineMultiGraphAdapter(imgList, mContext);
                    familiarRecyclerView.setAdapter(topLineMultiGraphAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tag and comment bar are shown only when a background color is present; the font
                // color is separately optional.
                if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                    mMultiLlComment.setVisibility(View.VISIBLE);
                    mTvMultiModule.setVisibility(View.VISIBLE);
                    mTvMultiModule.setText(bean.getLabelContent());
                    try {
                        if (!TextUtils.isEmpty(bean.getLabelFontColor())) {
                            mTvMultiModule.setTextColor(Color.parseColor("#" + bean.getLabelFontColor()));
                        }
                        if (!TextUtils.isEmpty(bean.getLabelBackgroundColor())) {
                            mTvMultiModule.setBackgroundColor(Color.parseColor("#" + bean.getLabelBackgroundColor()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    mMultiLlComment.setVisibility(View.GONE);
                    mTvMultiModule.setVisibility(View.GONE);
                }
                TextView mCommentSize = holder.getView(R.id.iv_comment_size);
                // The comment count is hidden for multi-image rows.
                mCommentSize.setVisibility(View.INVISIBLE);
                break;
            case MULTI_ROUND_GRAPH:
                // "round" items bind only the shared title and header.
                break;

            default:
                break;
        }
    }


    /**
     * Fills the two header buttons from the first two cateList entries; with a single entry only
     * the first label is set. Icons are added only when type is "fishInterest".
     */
    private void showBar(BaseRvAdapter<TopNewEntity>.RvCommonViewHolder holder) {
        TextView tvOne = holder.getView(R.id.tv_one);
        TextView tvTwo = holder.getView(R.id.tv_two);
        if (!AppUtil.isEmpty(cateList)) {
            if (cateList.size() >= 1) {
                tvOne.setText(cateList.get(0).getClassName());
                if ("fishInterest".equals(type)) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.interest_news_icon);
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvOne.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (cateList.size() >= 2) {
                tvTwo.setText(cateList.get(1).getClassName());
                if ("fishInterest".equals(type)) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.interest_foot_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTwo.setCompoundDrawables(drawable, null, null, null);
                }
            }

        }
        // The list is checked again at click time because setCateList may have replaced or
        // shortened it after this bind.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.isEmpty(cateList) && cateList.size() >= 1) {
                    HomeSafeCateEntity cateEntity = cateList.get(0);
                    startDetails(cateEntity);
                }
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.isEmpty(cateList) && cateList.size() >= 2) {
                    HomeSafeCateEntity cateEntity = cateList.get(1);
                    startDetails(cateEntity);
                }
            }
        });
    }

    /**
     * Type "safe" opens ActFishStrategy in mode 1 and "fishInterest" in mode 2; any other type or
     * a null entity does nothing. It uses the Activity given to setmActivity, and any exception
     * from the launch is swallowed.
     */
    private void startDetails(HomeSafeCateEntity cateEntity) {
        try {
            if (cateEntity != null) {
                if (!AppUtil.isEmpty(type) && "safe".equals(type)) {
                    ActFishStrategy.startActFishStrategyAction(mActivity, cateEntity.getIndex(), cateEntity.getClassName(), 1);
                } else if (!AppUtil.isEmpty(type) && "fishInterest".equals(type)) {
                    ActFishStrategy.startActFishStrategyAction(mActivity, cateEntity.getIndex(), cateEntity.getClassName(), 2);
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Only the reference is replaced, with no notify call; the header updates the next time
     * position 0 is bound.
     */
    public void setCateList(ArrayList<HomeSafeCateEntity> cateList) {
        this.cateList = cateList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
