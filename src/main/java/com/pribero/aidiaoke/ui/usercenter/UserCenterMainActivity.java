/*
 * Profile screen for one user, opened through startAction with a uid extra. initView reads the uid
 * and requests the user's profile as request 5014, which onSuccess renders into the name, sex icon
 * and avatar in the collapsible header. initData builds two tabs in a ViewPager, the fish list and
 * a reply list, both given the same uid, and ties them to a MagicIndicator tab bar. An
 * AppBarLayout offset listener tracks the header's collapse state and hides the user block when it
 * is fully collapsed.
 */
package com.pribero.aidiaoke.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.ViewPagerAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.CennterUser;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.ui.me.commentReply.CRReplyFragment;
import com.pribero.aidiaoke.util.CollapsingToolbarLayoutState;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class UserCenterMainActivity extends BaseActivity {

    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    /**
     * Last collapse state seen by the offset listener; comparing against it lets each visibility
     * change happen once per transition rather than on every scroll step.
     */
    CollapsingToolbarLayoutState state = CollapsingToolbarLayoutState.EXPANDED;
    private CRReplyFragment commentFragment;           // 评论
    private UserCenterFishFragment fishFragment;        // 鱼获
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles by position; getTitleView indexes this array with the pager position, so it must
     * match fragments in order and have at least as many entries.
     */
    private String[] title = {"鱼获", "评论"};
    private String uid;

    public static void startAction(Context context, String uid) {
        Intent intent = new Intent(context, UserCenterMainActivity.class);
        // Read back under the same key in initView; without this extra uid would be null there.
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public int setlayoutResID() {
        return R.layout.activity_user_center_main;
    }

    @Override
    public void initView() {
        // uid must be set before httpUser runs, because the request sends it.
        uid = getIntent().getStringExtra("uid");
        httpUser();
    }

    @Override
    protected void initEvents() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example with a total scroll range of 300: offset 0 is expanded, -300 is
                // collapsed, and -150 is intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        llUser.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // INVISIBLE keeps the block's space in the layout, so hiding it does not
                        // shift the rest of the header.
                        llUser.setVisibility(View.INVISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Coming back from collapsed the block is shown again as soon as the
                        // header starts to expand; coming from expanded it is already visible.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            llUser.setVisibility(View.VISIBLE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        commentFragment = CRReplyFragment.newInstance(uid);
        fishFragment = new UserCenterFishFragment(uid);
        // Order here fixes tab positions: index 0 is the fish list and index 1 the replies,
        // matching title.
        fragments.add(fishFragment);
        fragments.add(commentFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // With two fragments the limit is 2, so the page not on screen is kept instead of being
        // torn down when the user switches tabs.
        viewpager.setOffscreenPageLimit(fragments.size());

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows fragments, so title must have an entry for every fragment.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#547086"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2d99f4"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that tab.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context,0));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(Color.parseColor("#2d99f4"));
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        try {
            if (requestCode == 5014) {
                CennterUser cennterUser = JSONObject.parseObject(data, CennterUser.class);
                tvName.setText("" + cennterUser.getUsername());
                // Sex value 1 selects the woman icon; every other value, including 0, shows the
                // man icon.
                if (cennterUser.getSex() == 1) {
                    ivSex.setImageResource(R.drawable.homepage_woman_icon);
                } else {
                    ivSex.setImageResource(R.drawable.homepage_man_icon);
                }
                FrescoImgUtil.loadImage(cennterUser.getUser_img(), ivAvatar);
            }
        } catch (Exception e) {
            // A malformed reply or missing field caught here shows a parse-error toast and leaves
            // the header as laid out.
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Failures only toast the message; the header keeps its default contents while each tab
        // issues its own requests.
        showToast(errMsg);
    }

    private void httpUser() {
        // 5014 is the code onSuccess checks to recognise the profile reply.
        NewsHttpRequest.centerUser(5014, uid, mHttpUtil);
    }

    @OnClick(R.id.topbar_back)
    public void onClick() {
        // Reached from the back button through the binder's debounced listener.
        finish();
    }
}
