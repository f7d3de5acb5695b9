/*
 * Binds each fishing-post entity to a recycler row with one shared layout, showing the poster, a
 * synopsis that collapses to six lines, an image grid whose columns and width depend on the image
 * count, fish tags, a line of clickable praiser names and a reply list. Praise and collect clicks
 * show a loading dialog and send HTTP requests through the shared HttpUtil with numeric request
 * codes. Before doing so, the click records its row position in the index field. The caller later
 * passes the result to setPraise, setCollect or setReplyData, which update the bean at that index
 * and refresh only that row. Comment clicks go to FishListCommentListener, and clicks that open
 * web pages report the post id and position through FishIndexIdListener.
 */
package com.pribero.aidiaoke.adapter.fishing;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.CommentImageAdapter;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.FishImageEntity;
import com.pribero.aidiaoke.model.fishing.FishListEntity;
import com.pribero.aidiaoke.model.fishing.FishListStatus;
import com.pribero.aidiaoke.model.fishing.FishTag;
import com.pribero.aidiaoke.model.fishing.PraiseData;
import com.pribero.aidiaoke.model.fishing.PraiseEntity;
import com.pribero.aidiaoke.model.fishing.ReplyData;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.ui.home.ActGetFishImg;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.LoadingDialog;
import com.pribero.aidiaoke.widget.MyImageSpan;
import com.pribero.aidiaoke.widget.NoScrollListView;
import com.pribero.aidiaoke.widget.TagCloudView;
import com.pribero.aidiaoke.widget.TouchNoScrollGridView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class FishListAdapter extends BaseRvAdapter<FishListEntity> {
    private FishListCommentListener listener;
    /**
     * Screen density, read once in the constructor; getWidth multiplies the image's stated width
     * and height by it.
     */
    private float scale;
    private HttpUtil mHttpUtil;
    /**
     * Position of the row last acted on. Click handlers set it before firing a request or
     * callback, and setPraise, setCollect and setReplyData read it. Only one position is held, so
     * a click on another row before a response arrives moves it to that row.
     */
    private int index;
    private FishIndexIdListener fishIndexIdListener;

    public void setFishIndexIdListener(FishIndexIdListener fishIndexIdListener) {
        this.fishIndexIdListener = fishIndexIdListener;
    }

    public FishListAdapter(Context context, HttpUtil httpUtil, FishListCommentListener listener) {
        super(context);
        this.listener = listener;
        this.mHttpUtil = httpUtil;
        scale = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the layout returned by getItemLayoutID.
        return 0;
    }

    @Override
    protected void onBindDataToView(
            RvCommonViewHolder holder, final FishListEntity bean, final int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.fish_list_avatar);
        final TextView txDesc = (TextView) holder.getView(R.id.fish_list_desc);
        TextView txMethod = (TextView) holder.getView(R.id.fish_list_type);
        TextView txFish = (TextView) holder.getView(R.id.fish_list_fish);
        ImageView ivAttent = (ImageView) holder.getView(R.id.fish_list_attent);
        ImageView ivGood = (ImageView) holder.getView(R.id.fish_list_good);
        ImageView ivComment = (ImageView) holder.getView(R.id.fish_list_comment);
        View xian = holder.getView(R.id.fish_list_xian);
        View xian2 = holder.getView(R.id.fish_list_xian2);
        TextView txCommentCount = (TextView) holder.getView(R.id.fish_list_count);
        TagCloudView tagView = (TagCloudView) holder.getView(R.id.fish_list_hot);
        TextView txGood = (TextView) holder.getView(R.id.fish_list_good_tx);
        final TextView txLookAll = (TextView) holder.getView(R.id.fish_list_desc_all);
        LinearLayout itemComment = (LinearLayout) holder.getView(R.id.fish_list_comment_item);
        TouchNoScrollGridView imageGrid = (TouchNoScrollGridView) holder.getView(R.id.fish_list_images);
        NoScrollListView replyList = (NoScrollListView) holder.getView(R.id.fish_list_comment_list);
        // New reply and image adapters are created on every bind and attached to the recycled
        // views, so no items from the bean this holder showed before carry over.
        ReplyAdapter replyAdapter = new ReplyAdapter(mContext);
        CommentImageAdapter imageAdapter = new CommentImageAdapter(mContext);
        imageGrid.setAdapter(imageAdapter);
        replyList.setAdapter(replyAdapter);
        FrescoImgUtil.loadImage(bean.getUser_img(), avatar);
        holder.setText(R.id.fish_list_name, bean.getUsername());
        holder.setText(R.id.fish_list_date, bean.getCreate_date());
        holder.setText(R.id.fish_list_browse, "浏览" + bean.getSee_num() + "次");
        if (!AppUtil.isEmpty(bean.getSynopsis())) {
            txDesc.setVisibility(View.VISIBLE);
            txDesc.setText(bean.getSynopsis());
            // Line count and layout exist only after measuring, so the check waits for the
            // pre-draw pass. The listener removes itself first so it runs once per bind.
            txDesc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    txDesc.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (txDesc.getLineCount() > 6) {
                        txLookAll.setText("全部");
                        // getLineEnd(5) is the character offset just past the sixth line. The text
                        // is cut three characters earlier and "..." is added so the ellipsis stays
                        // inside six lines; if the sixth line ends at offset 120, characters 0 to
                        // 116 are kept plus "...". setShow(1) marks the bean as truncated.
                        int lineEndIndex = txDesc.getLayout().getLineEnd(5);
                        if (bean.getSynopsis().length() > lineEndIndex) {
                            String text = txDesc.getText().subSequence(0, lineEndIndex - 3) + "...";
                            txDesc.setText(text);
                            txLookAll.setVisibility(View.VISIBLE);
                            bean.setShow(1);
                        }
                    } else {
                        txLookAll.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        } else {
            txDesc.setVisibility(View.GONE);
            txLookAll.setVisibility(View.GONE);
        }
        if (!AppUtil.isEmpty(bean.getTitle())) {
            txMethod.setText(bean.getTitle());
            txMethod.setVisibility(View.VISIBLE);
        } else {
            txMethod.setVisibility(View.GONE);
        }
        if (!AppUtil.isEmpty(bean.getSource())) {
            txFish.setVisibility(View.VISIBLE);
            txFish.setText(bean.getSource());
        } else {
            txFish.setVisibility(View.GONE);
        }
        final List<FishImageEntity> images = bean.getImgs();
        if (!AppUtil.isEmpty(images)) {
            imageGrid.setVisibility(View.VISIBLE);
            int gridwidth;
            LinearLayout.LayoutParams layoutParams;
            // One image uses its own size through getWidth. Two or four images use 2 columns at
            // 330/750 of the screen width, and any other count uses 3 columns at 500/750. On a
            // 1080 px screen that gives 1080*330/750 = 475 px and 1080*500/750 = 720 px.
            if (images.size() == 1) {
                imageGrid.setNumColumns(1);
                gridwidth = getWidth(images.get(0).getWidth(), images.get(0).getHeight());
            } else if (images.size() == 4 || images.size() == 2) {
                imageGrid.setNumColumns(2);
                gridwidth = AppUtil.getWidth(mContext) * 330 / 750;
            } else {
                imageGrid.setNumColumns(3);
                gridwidth = AppUtil.getWidth(mContext) * 500 / 750;
            }
            layoutParams = new LinearLayout.LayoutParams(gridwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = AppUtil.dip2px(mContext, 10);
            imageGrid.setLayoutParams(layoutParams);
            imageAdapter.addFirst(images);
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ActGetFishImg.startActGetFishImg(mContext, bean, i);
                }
            });
            // A touch on grid space that holds no image opens the post's url in the web view.
            // Returning true consumes the touch.
            imageGrid.setOnTouchBlankPositionListener(new TouchNoScrollGridView.OnTouchBlankPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int i) {
                    WebViewActivity.startAction(mContext, "", bean.getUrl());
                    return true;
                }
            });
        } else {
            imageGrid.setVisibility(View.GONE);
        }
        final List<FishTag> tags = bean.getFish();
        // Names are added in the same order as the tags, so the index that onTagClick receives
        // selects the matching tag's url.
        List<String> tag = new ArrayList<>();
        if (!AppUtil.isEmpty(tags)) {
            tagView.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                tag.add(tags.get(i).getName());
            }
            tagView.setTags(tag);
            tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int i) {
                    WebViewActivity.startAction(mContext, "", tags.get(i).getUrl());
                }
            });
        } else {
            tagView.setVisibility(View.GONE);
        }
        List<PraiseEntity> praiseEntities = bean.getPraiseList();
        if (!AppUtil.isEmpty(praiseEntities)) {
            txGood.setVisibility(View.VISIBLE);
            setTextMultClick(txGood, praiseEntities, bean.getPraiseCount(), bean.getDetailUrl());
        } else {
            txGood.setVisibility(View.GONE);
        }
        ReplyData replyData = bean.getReplyList();
        if (replyData != null && !AppUtil.isEmpty(replyData.getComment())) {
            replyList.setVisibility(View.VISIBLE);
            replyAdapter.addFirst(replyData.getComment());
            // The reply row gives its own parentId and hitName, but the post id always comes from
            // this bean. The position is saved first so a later setReplyData updates this row.
            replyAdapter.setListener(new FishListCommentListener() {
                @Override
                public void comment(String infoId, String parentId, String hitName) {
                    if (listener != null) {
                        index = position;
                        listener.comment(bean.getId(), parentId, hitName);
                    }
                }
            });
            // A positive count adds a "更多N条评论" link and its divider below the shown replies.
            if (replyData.getCount() > 0) {
                txCommentCount.setText("更多" + replyData.getCount() + "条评论");
                txCommentCount.setVisibility(View.VISIBLE);
                xian2.setVisibility(View.VISIBLE);
            } else {
                txCommentCount.setVisibility(View.GONE);
                xian2.setVisibility(View.GONE);
            }
        } else {
            replyList.setVisibility(View.GONE);
            txCommentCount.setVisibility(View.GONE);
            xian2.setVisibility(View.GONE);
        }
        // The divider between praises and replies shows only when both exist. The whole comment
        // block hides only when both are missing.
        boolean noReplies = replyData == null || AppUtil.isEmpty(replyData.getComment());
        if (noReplies || AppUtil.isEmpty(bean.getPraiseList())) {
            xian.setVisibility(View.GONE);
        } else {
            xian.setVisibility(View.VISIBLE);
        }
        if (noReplies && AppUtil.isEmpty(bean.getPraiseList())) {
            itemComment.setVisibility(View.GONE);
        } else {
            itemComment.setVisibility(View.VISIBLE);
        }

        if (bean.isHouse()) {
            ivAttent.setImageResource(R.drawable.fish_collecting_icon_selected);
        } else {
            ivAttent.setImageResource(R.drawable.fish_collecting_icon);
        }
        if (bean.isPraise()) {
            ivGood.setImageResource(R.drawable.fish_praise_icon_selected);
        } else {
            ivGood.setImageResource(R.drawable.fish_praise_icon);
        }
        // One listener serves every clickable view in the row and picks its action by comparing
        // view ids. The position-saving branches record the row before a request or callback whose
        // result must land on it.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == ivGood.getId()) {
                    index = position;
                    praise(bean.getId());
                } else if (view.getId() == ivAttent.getId()) {
                    index = position;
                    collect(bean.isHouse(), bean.getId());
                } else if (view.getId() == ivComment.getId()) {
                    if (listener != null) {
                        index = position;
                        listener.comment(bean.getId(), "", "");
                    }
                } else if (view.getId() == avatar.getId()) {
                    UserCenterMainActivity.startAction(mContext, bean.getUid());
                } else if (view.getId() == txCommentCount.getId()) {
                    index = position;
                    if (fishIndexIdListener != null) {
                        fishIndexIdListener.fishIndesId(bean.getId(), position);
                    }
                    WebViewActivity.startAction(mContext, "", bean.getUrl());
                } else if (view.getId() == txLookAll.getId()) {
                    // The label text holds the state. "全部" expands the full synopsis and switches
                    // to "收起". Any other text re-truncates with the same sixth-line rule used in
                    // the pre-draw check, applied to the current layout.
                    if (txLookAll.getText().equals("全部")) {
                        txLookAll.setText("收起");
                        txDesc.setText("" + bean.getSynopsis());
                    } else {
                        txLookAll.setText("全部");
                        int lineEndIndex = txDesc.getLayout().getLineEnd(5);
                        String text = txDesc.getText().subSequence(0, lineEndIndex - 3) + "...";
                        txDesc.setText(text);
                    }
                } else if (view.getId() == txFish.getId()) {
                    index = position;
                    WebViewActivity.startAction(mContext, "", bean.getCateUrl());
                    if (fishIndexIdListener != null) {
                        fishIndexIdListener.fishIndesId(bean.getId(), position);
                    }
                }
            }
        };
        ivGood.setOnClickListener(onClickListener);
        ivAttent.setOnClickListener(onClickListener);
        ivComment.setOnClickListener(onClickListener);
        avatar.setOnClickListener(onClickListener);
        txLookAll.setOnClickListener(onClickListener);
        txFish.setOnClickListener(onClickListener);
        txCommentCount.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_fish_list;
    }

    /**
     * 点赞的人
     *
     * @param txGood
     * @param praiseEntities
     */
    private void setTextMultClick(TextView txGood, List<PraiseEntity> praiseEntities, int count, String praiseUrl) {
        // Joins usernames with "，" and works on the bean's own list. An entry with uid "-1" is the
        // marker a previous bind appended, and it is removed here so it is not counted or shown
        // twice. Because it is appended at the end, its removal is the loop's last step.
        StringBuilder s = new StringBuilder();
        int size = praiseEntities.size();
        for (int i = 0; i < size; i++) {
            if (praiseEntities.get(i).getUid().equals("-1")) {
                praiseEntities.remove(i);
            } else {
                s.append(praiseEntities.get(i).getUsername() + "，");
            }
        }
        // Compares against the size after the previous bind's marker was removed.
        if (count > praiseEntities.size()) {
            // When the total exceeds the named entries, a marker is appended whose uid is "-1",
            // whose name is the "等N人觉得赞" text and whose id field holds the detail url. With three
            // names and a count of 10, the text reads "A，B，C，...  等10人觉得赞", and the last part
            // links to the detail page.
            PraiseEntity praiseEntity = new PraiseEntity();
            praiseEntity.setUid("-1");
            praiseEntity.setUsername("...  等" + count + "人觉得赞");
            praiseEntity.setId(praiseUrl);
            s.append(praiseEntity.getUsername() + "，");
            praiseEntities.add(praiseEntity);
        }

        // Drops the trailing "，" left after the last name.
        String users = s.substring(0, s.lastIndexOf("，"));
        txGood.setText(addClickPart(users, praiseEntities));
        txGood.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Prefixes "i " with an image span over the "i" as the praise icon, then appends the names.
     * Each piece from splitting on "，" is paired with the praise entity at the same position, so
     * the list order must match the text order. A span starts at the name's offset in users plus
     * the 2-character prefix; for "A，B", B starts at 2 + 2 = 4.
     */
    private SpannableStringBuilder addClickPart(String users, final List<PraiseEntity> praiseEntities) {
        MyImageSpan imageSpan = new MyImageSpan(mContext, R.drawable.fish_praise1_icon);
        SpannableString spanStr = new SpannableString("i ");
        spanStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        //正常显示:
        ssb.append(users);
        String[] users_array = users.split("，");
        if (users_array.length > 0) {
            for (int i = 0; i < users_array.length; i++) {
                final String user_name = users_array[i];
                //在要处理的文字上添加点击事件:
                final String uid = praiseEntities.get(i).getUid();
                int start = users.indexOf(user_name) + spanStr.length();
                final String praiseUrl = praiseEntities.get(i).getId();
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The "-1" marker opens the praise detail url stored in its id. Any other
                        // entry opens that user's center page.
                        if (!uid.equals("-1")) {
                            UserCenterMainActivity.startAction(mContext, uid);
                        } else {
                            WebViewActivity.startAction(mContext, "", praiseUrl);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Names are drawn in the app's blue without an underline, unlike a default
                        // link.
                        ds.setColor(mContext.getResources().getColor(R.color.fish_blue));
                        ds.setUnderlineText(false);
                    }
                }, start, start + user_name.length(), 0);
            }
        }
        return ssb;
    }

    /**
     * The row's comment button calls this with empty parentId and hitName. The reply list passes
     * the reply's values, with this row's post id as infoId.
     */
    public interface FishListCommentListener {
        void comment(String infoId, String parentId, String hitName);
    }

    /**
     * 点赞
     */
    private void praise(String id) {
        // Sends the praise request with code 5021 through the shared HttpUtil; no result is
        // handled here. setPraise applies a result to the row at index.
        LoadingDialog.showLoadingDialog(mContext, "加载中...", true);
        AdkHttpRequest.fishPraise(5021, id, mHttpUtil);
    }

    /**
     * 收藏
     */
    private void collect(boolean type, String id) {
        LoadingDialog.showLoadingDialog(mContext, "加载中...", true);
        // type is the current collected state. When true the request cancels with code 5020, and
        // when false it collects with code 5019.
        if (type) {
            AdkHttpRequest.fishCollect(5020, ApiUrl.FISH_COCCECT_CANCEL, id, mHttpUtil);
        } else {
            AdkHttpRequest.fishCollect(5019, ApiUrl.FISH_COLLECT, id, mHttpUtil);
        }
    }

    /**
     * Copies the praise flag, list and count into the bean at index and rebinds that row. index
     * must still point at the row that was clicked.
     */
    public void setPraise(PraiseData data) {
        mBeans.get(index).setPraise(data.isType());
        mBeans.get(index).setPraiseList(data.getData());
        mBeans.get(index).setPraiseCount(data.getCount());
        notifyItemChanged(index);
    }

    public void setCollect(boolean type) {
        mBeans.get(index).setHouse(type);
        notifyItemChanged(index);
    }

    /**
     * Takes its position as a parameter and leaves the index field unchanged.
     */
    public void setStatus(int index, FishListStatus status) {
        mBeans.get(index).setPraise(status.isPraise());
        mBeans.get(index).setHouse(status.isHouse());
        mBeans.get(index).setPraiseCount(status.getPraiseCount());
        mBeans.get(index).setPraiseList(status.getPraiseList());
        notifyItemChanged(index);
    }

    public void setReplyData(ReplyData replyData) {
        mBeans.get(index).setReplyList(replyData);
        notifyItemChanged(index);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the width of a one-image grid, fitted to half the screen width. The stated sizes are
     * scaled by density, and if either fails to parse, both fall back to half the screen. On a
     * 1080 px screen, where half is 540, with density 3: "400"x"300" becomes 1200x900 and gives
     * 540; "200"x"400" becomes 600x1200, tall and at least 540 high, giving 540*600/1200 = 270;
     * "100"x"50" becomes 300x150 and keeps 300. Only the width is returned.
     */
    private int getWidth(String widths, String heights) {
        float density = scale;
        int viewWidth = 0;
        int viewHeight = 0;
        int width_view = AppUtil.getWidth(mContext) / 2;
        int width = width_view;
        int height = width_view;
        try {
            Log.e("scale", "====>" + density);
            width = (int) (Integer.parseInt(widths) * density);
            height = (int) (Integer.parseInt(heights) * density);
        } catch (Exception e) {
            e.printStackTrace();
            width = width_view;
            height = width_view;
        } finally {
            if (width >= height) {
                if (width_view <= width && width_view >= height) {
                    viewWidth = width_view;
                } else if (width_view <= width) {
                    viewWidth = width_view;
                    viewHeight = viewWidth * height / width;
                    new LinearLayout.LayoutParams(viewWidth, viewHeight);
                } else {
                    viewWidth = width;
                    viewHeight = height;
                    new LinearLayout.LayoutParams(viewWidth, viewHeight);
                }
            } else {
                if (height >= width_view && width_view <= height) {
                    viewWidth = width_view * width / height;
                    viewHeight = width_view;
                    Log.e("==", viewWidth + "===" + viewHeight);
                } else if (width_view < height) {
                    viewHeight = width_view;
                    viewWidth = viewHeight * height / width;
                } else {
                    viewWidth = width;
                }
            }
        }
        return viewWidth;
    }

    /**
     * Reports the post id and row position when the comment-count or source link opens a web page.
     */
    public interface FishIndexIdListener {
        void fishIndesId(String id, int index);
    }
}
