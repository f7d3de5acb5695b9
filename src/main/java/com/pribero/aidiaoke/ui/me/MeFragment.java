/*
 * Shows the user's profile tab: the header with avatar, name and phone, badges for messages,
 * replies and downloads, two ad lists, and rows that open other screens. initView creates the list
 * adapters and the download and cache helpers that onSuccess and showMsgDot use later, so it has
 * to run before either of them. Each onResume redraws the login-dependent views and sends request
 * 2067, and onSuccess fills the ad lists and the fishing-type label from the reply. An app bar
 * offset listener swaps the large header row for a small title avatar as the bar collapses. Every
 * clickable row reaches the one onClick.
 */
package com.pribero.aidiaoke.ui.me;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.me.MeCenterAdAdapter;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.SystemMessageNumEntity;
import com.pribero.aidiaoke.model.me.MeInfoEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.ui.me.Browse.RecentlyBrowseActivity;
import com.pribero.aidiaoke.ui.me.commentReply.CommentReplyActivity;
import com.pribero.aidiaoke.ui.me.favorite.ActMyFavoriteMain;
import com.pribero.aidiaoke.ui.me.setting.ActSetting;
import com.pribero.aidiaoke.ui.me.video.ActDownladed;
import com.pribero.aidiaoke.ui.user.FishTypeSelectActivity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.CollapsingToolbarLayoutState;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {
    /**
     * This holds the last layout state that was applied, so the offset listener changes visibility
     * only on a transition and not on every scroll pixel.
     */
    CollapsingToolbarLayoutState state = CollapsingToolbarLayoutState.EXPANDED;
    @Bind(R.id.iv_title_avatar)
    SimpleDraweeView ivTitleAvatar;
    @Bind(R.id.iv_scanner)
    ImageView ivScanner;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.rl_my_item_top)
    RelativeLayout rlMyItemTop;
    @Bind(R.id.rl_fish_fillet)
    RelativeLayout rlFishFillet;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.rl_attention)
    RelativeLayout rlAttention;
    @Bind(R.id.rl_issue)
    RelativeLayout rlIssue;
    @Bind(R.id.rl_download)
    RelativeLayout rlDownload;
    @Bind(R.id.rl_browse)
    RelativeLayout rlBrowse;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    @Bind(R.id.rl_show)
    RelativeLayout rlShow;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.me_qr)
    ImageView meQr;
    @Bind(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.tv_download)
    TextView tvDownload;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.me_ad_top)
    NoScrollListView adTopListView;
    @Bind(R.id.me_ad_btom)
    NoScrollListView adBtomListView;
    /**
     * There is one adapter per ad list: the top list shows the reply's union entries and the
     * bottom list shows its down entries.
     */
    private MeCenterAdAdapter adTopAdapter;
    private MeCenterAdAdapter adBtomAdapter;
    private ACache mACache;

    /**
     * 乐视云下载管理中心
     */
    private DownloadCenter mDownloadCenter;
    /**
     * The location is cached on the first successful lookup; while the lookup returns null, getMsg
     * tries again on each call.
     */
    private MyLocation location;
    @Bind(R.id.tv_fish_type)
    TextView tvFishType;

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Both lists start hidden and become visible only once onSuccess receives non-empty data for
     * them.
     */
    @Override
    public void initView() {
        adTopAdapter = new MeCenterAdAdapter(mContext);
        adBtomAdapter = new MeCenterAdAdapter(mContext);

        adTopListView.setAdapter(adTopAdapter);
        adBtomListView.setAdapter(adBtomAdapter);

        adBtomListView.setVisibility(View.GONE);
        adTopListView.setVisibility(View.GONE);

        mDownloadCenter = DownloadCenter.getInstances(mContext);
        mACache = ACache.get(mContext);

    }

    @Override
    protected void initEvents() {
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        // For example, with a total scroll range of 300, an offset of -300 counts as collapsed and
        // -120 counts as intermediate.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        rlMyItemTop.setVisibility(View.VISIBLE);
                        ivTitleAvatar.setVisibility(View.INVISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        rlMyItemTop.setVisibility(View.INVISIBLE);
                        ivTitleAvatar.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    // The header is restored only when coming from the collapsed state; moving
                    // from expanded to intermediate leaves the header visible while scrolling
                    // partway.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            rlMyItemTop.setVisibility(View.VISIBLE);
                            ivTitleAvatar.setVisibility(View.INVISIBLE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * This runs on every resume, so the login view, badges and ads are refreshed each time the tab
     * comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();

        int type = CacheUtil.getFishType(mContext);
        // Any value other than 0, 1 or 2 leaves the label's existing text unchanged.
        switch (type) {
            case 0:
                tvFishType.setText("海钓 淡水钓");
                break;
            case 1:
                tvFishType.setText("海钓");
                break;
            case 2:
                tvFishType.setText("淡水钓");
                break;
        }
        // The request is sent whether or not the user is logged in; the reply is handled in
        // onSuccess under code 2067.
        getMsg();
        if (isLogin()) {
            tvPhone.setVisibility(View.VISIBLE);
            User user = CacheUtil.getUser(mContext);
            // Concatenating with an empty string turns the username value into a String before it
            // is shown.
            tvUserName.setText(user.getUsername() + "");
            tvPhone.setText(user.getMobile());

            //加载大头像
            FrescoImgUtil.loadImage(user.getAvatar(), ivAvatar);

            //加载标题栏头像
            FrescoImgUtil.loadImage(user.getAvatar(), ivTitleAvatar);

            meQr.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText("登录/注册");
            tvPhone.setVisibility(View.GONE);

            // This loads a drawable packaged in the app, by resource URI, into both avatar views
            // in place of a user photo.
            FrescoImgUtil.loadImage("res://com.pribero.aidiaoke/2130837674", ivAvatar);
            FrescoImgUtil.loadImage("res://com.pribero.aidiaoke/2130837674", ivTitleAvatar);

            meQr.setVisibility(View.GONE);

            // The badges are hidden when logged out; showMsgDot can make them visible again.
            tvMsgNum.setVisibility(View.INVISIBLE);
            tvCommentNum.setVisibility(View.INVISIBLE);
            tvMsgNum.setVisibility(View.INVISIBLE);
            tvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_me;
    }

    /**
     * An id that matches no case does nothing. Each target screen is started from mContext.
     */
    @Override
    @OnClick({R.id.iv_scanner, R.id.iv_setting, R.id.rl_fish_fillet, R.id.rl_msg, R.id.rl_content,
            R.id.rl_attention, R.id.rl_issue, R.id.rl_download, R.id.rl_browse, R.id.rl_collect
            , R.id.rl_show, R.id.rl_my_item_top})
    public void onClick(View view) {
        // Each entry here requires login except scanner and settings. Logged-out users are sent to
        // LoginActivity instead.
        switch (view.getId()) {
            case R.id.rl_my_item_top:
                if (isLogin()) {
                    startActivity(mContext, ActUserInfo.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.iv_setting:
                startActivity(mContext, ActSetting.class);
                break;
            case R.id.iv_scanner:
                startActivity(mContext, ActCapture.class);
                break;
            case R.id.rl_fish_fillet:
                if (isLogin()) {
                    // The user center is opened with the uid of the cached user, read at click
                    // time.
                    UserCenterMainActivity.startAction(mContext, CacheUtil.getUser(mContext).getUid());
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_msg:
                if (isLogin()) {
                    // The message list opens in the shared web view screen, using the URL constant
                    // from ApiUrl.
                    WebViewActivity.startAction(mContext, "", ApiUrl.MSG_LIST_RERSH);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_content:
                if (isLogin()) {
                    startActivity(mContext, CommentReplyActivity.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_attention:
                if (isLogin()) {
                    startActivity(mContext, AttentionActivity.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_issue:
                if (isLogin()) {
                    startActivity(mContext, ActMyReleased.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_download:
                if (isLogin()) {
                    startActivity(mContext, ActDownladed.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_browse:
                if (isLogin()) {
                    startActivity(mContext, RecentlyBrowseActivity.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_collect:
                if (isLogin()) {
                    startActivity(mContext, ActMyFavoriteMain.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_show:
                if (isLogin()) {
                    startActivity(mContext, FishTypeSelectActivity.class);
                } else {
                    startActivity(mContext, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 控制系统消息、评论回复条数及下载任务红点的显示
     *
     * @param systemMessageNumEntity
     */

    public void showMsgDot(SystemMessageNumEntity systemMessageNumEntity) {
        try {
            if (systemMessageNumEntity == null) {
                tvMsgNum.setVisibility(View.INVISIBLE);
                tvCommentNum.setVisibility(View.INVISIBLE);
                tvDownload.setVisibility(View.GONE);
            } else {
                if (systemMessageNumEntity.getSystemMessageNum() > 0) {
                    tvMsgNum.setVisibility(View.VISIBLE);
                    tvMsgNum.setText(systemMessageNumEntity.getSystemMessageNum() + "");
                    if (systemMessageNumEntity.getSystemMessageNum() >= 99) {
                        tvMsgNum.setText("99");
                    }
                } else {
                    tvMsgNum.setVisibility(View.INVISIBLE);
                }
                if (systemMessageNumEntity.getReplyNum() > 0) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(systemMessageNumEntity.getReplyNum() + "");
                    if (systemMessageNumEntity.getReplyNum() >= 99) {
                        tvCommentNum.setText("99");
                    }
                } else {
                    tvCommentNum.setVisibility(View.INVISIBLE);
                }

                boolean isDownloadVideo = isDownloadVideo();
                if (isDownloadVideo) {
                    //有下载任务
                    tvDownload.setVisibility(View.VISIBLE);
                } else {
                    //无下载任务
                    tvDownload.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.e(" MeFragment 还没有初始化呢 ");
        }

    }

    /**
     * Request code 2067 is what onSuccess checks for. Without a stored location, empty latitude
     * and longitude strings are sent.
     */
    private void getMsg() {

        if (location == null) {
            location = CacheUtil.getMyLocation(mContext);
        }

        if (location != null) {
            AdkHttpRequest.meInfo(2067, location.getLat(), location.getLng(), mHttpUtil);
        } else {
            AdkHttpRequest.meInfo(2067, "", "", mHttpUtil);
        }
    }

    /**
     * The reply is parsed with fastjson into MeInfoEntity. Any exception from parsing or from the
     * view updates is caught and ends in a toast, so a bad reply never crashes the tab.
     */
    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try {
            if (2067 == requestCode) {
                MeInfoEntity infoEntity = JSONObject.parseObject(data, MeInfoEntity.class);
                if (!AppUtil.isEmpty(infoEntity.getUnion())) {
                    adTopListView.setVisibility(View.VISIBLE);
                    // onResume requests again each time; addFirst replaces the previous entries.
                    adTopAdapter.addFirst(infoEntity.getUnion());
                } else {
                    adTopListView.setVisibility(View.GONE);
                }

                // The bottom list is handled in the same way as the top list: it is shown and
                // refilled only when down has entries.
                if (!AppUtil.isEmpty(infoEntity.getDown())) {
                    adBtomListView.setVisibility(View.VISIBLE);
                    adBtomAdapter.addFirst(infoEntity.getDown());
                } else {
                    adBtomListView.setVisibility(View.GONE);
                }
                if (infoEntity != null) {
                    // The type is stored in the ACache as a string under the key "fishType".
                    mACache.put("fishType", infoEntity.getType() + "");

                    // This uses the same mapping from type to label as onResume, so the label
                    // follows the server's value once the reply arrives.
                    switch (infoEntity.getType()) {
                        case 0:
                            tvFishType.setText("海钓 淡水钓");
                            break;
                        case 1:
                            tvFishType.setText("海钓");
                            break;
                        case 2:
                            tvFishType.setText("淡水钓");
                            break;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("解析数据出错");
        }

    }

    /**
     * The server's error message is shown as a toast for any failed request code, after the base
     * class has handled the failure.
     */
    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
    }

    /**
     * 队列中是否有视频下载任务
     *
     * @return
     */
    private boolean isDownloadVideo() {
        // The helper asks the download center for its current task list; a null or empty list
        // makes the method return false.
        List<LeDownloadInfo> mNowDownloadInfos = mDownloadCenter.getDownloadInfoList();
        List<LeDownloadInfo> isLeDownloadInfoList = new ArrayList<LeDownloadInfo>();

        if (mNowDownloadInfos != null && mNowDownloadInfos.size() > 0) {
            // Each task is sorted by state. A task in state 3 is skipped if its string1 is "play",
            // a task in state 7 is skipped, and a task in any other state counts. For example,
            // tasks [3 with "play", 7] give false, while [3 with another string1] gives true.
            for (LeDownloadInfo leDownloadInfo : mNowDownloadInfos) {
                if (leDownloadInfo.getDownloadState() == 3) {
                    // state 3 counts only when not marked "play"
                    if ("play".equals(leDownloadInfo.getString1())) {
                        continue;
                    } else {
                        isLeDownloadInfoList.add(leDownloadInfo);
                    }


                } else if (leDownloadInfo.getDownloadState() == 7) {
                    // state 7 is never counted
                    continue;
                } else {
                    isLeDownloadInfoList.add(leDownloadInfo);
                }
            }

        }
        // The result is true as soon as at least one task counted; the collected list serves only
        // for this emptiness check.
        return !AppUtil.isEmpty(isLeDownloadInfoList);
    }
}
