/*
 * Screen that hosts two tabs in a ViewPager, with a MagicIndicator tab strip above it. The first
 * tab is the user's own comments and the second is their replies. initData creates both fragments,
 * installs the pager adapter and only then builds the indicator. The indicator's getCount reads
 * the filled fragments list, and each tab's title is taken from the title array at the same index.
 * Tapping a tab moves the pager, and ViewPagerHelper keeps the strip in step when the pager is
 * swiped.
 */
package com.pribero.aidiaoke.ui.me.commentReply;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.ViewPagerAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.view.TitleBarView;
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

/**
 * 评论回复
 */

public class CommentReplyActivity extends BaseActivity {
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    // data
    private CRCommentFragment commentFragment;
    private CRReplyFragment replyFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index-aligned with fragments. getTitleView reads title[index] for every index below
     * fragments.size(), so a fragment added without a title would overflow this array.
     */
    private String[] title = {"评论", "回复"};

    @Override
    public int setlayoutResID() {
        return R.layout.act_my_favorite_main;
    }

    @Override
    public void initView() {
        new TitleBarView(mBaseActivity).setTitle("评论回复");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {
        commentFragment = new CRCommentFragment();
        // A null uid puts the replies fragment in own-reply mode.
        replyFragment = CRReplyFragment.newInstance(null);

        fragments.add(commentFragment);
        fragments.add(replyFragment);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // The limit equals the page count (2), so the off-screen page is kept rather than
        // destroyed when switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Called after the fragments are added, so the navigator sees two pages when it asks for
        // the count.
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
                    public void onClick(View v) {
                        // index is final, so each listener jumps to the tab it was created for.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                // The line width is a fixed 30dp converted to pixels, and the indicator sits at a
                // Y offset of 0.
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(Color.parseColor("#2d99f4"));
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

}
