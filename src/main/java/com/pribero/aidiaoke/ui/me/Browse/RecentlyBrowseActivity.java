/*
 * Shows recently browsed articles and videos in two pager tabs and lets the user select entries
 * and delete them on the server. initView creates the two fragments, the pager and the tab
 * indicator, and registers the activity as each fragment's CompileDataInterface, so hasDada can
 * show or hide the edit button. The shared index field holds the current tab (0 or 1) and steers
 * showRemove, cancleRemove, setCheckd and delete to one fragment. delete sends the selected ids,
 * and onSuccess removes the same entries from that fragment's list.
 */
package com.pribero.aidiaoke.ui.me.Browse;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.me.ArticleEntity;
import com.pribero.aidiaoke.myinterface.CompileDataInterface;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
import com.pribero.aidiaoke.ui.me.favorite.ArticleFragment;
import com.pribero.aidiaoke.ui.me.favorite.VideoFragment;
import com.pribero.aidiaoke.util.AppUtil;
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
import java.util.List;

public class RecentlyBrowseActivity extends BaseActivity implements CompileDataInterface {
    /**
     * Tab titles are looked up by page position in getTitleView, so their order must match the
     * order in which fragments are added.
     */
    String[] title = {"文章", "视频"};
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.atten_btom)
    RelativeLayout itemBtom;
    @Bind(R.id.atten_ck)
    CheckBox checkBox;
    @Bind(R.id.topbar_right)
    TextView txRight;

    private TitleBarView mTitleBarView;
    private ArticleFragment articleFragment;
    private VideoFragment videoFragment;
    private ArrayList<Fragment> fragments;


    @Override
    public int setlayoutResID() {
        return R.layout.act_my_favorite_main;
    }

    @Override
    public void initView() {
        // mTitleBarView is only written to again in showRemove, where it changes the right-hand
        // text.
        mTitleBarView = new TitleBarView(this);
        mTitleBarView.setTitle("最近浏览");
        fragments = new ArrayList<>();

        articleFragment = ArticleFragment.newInstance(1);
        videoFragment = VideoFragment.newInstance(1);
        fragments.add(articleFragment);
        fragments.add(videoFragment);

        articleFragment.setCompileDataInterfaceListener(this);
        videoFragment.setCompileDataInterfaceListener(this);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // A limit equal to the fragment count keeps both pages alive, so cancleRemove can reset
        // the hidden fragment as well as the shown one.
        viewpager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
    }

    @Override
    protected void initEvents() {
        // The checkbox works as select-all for the current tab only. Because showRemove and
        // cancleRemove call setChecked(false), unchecking it through them also sends
        // setSelectAll(0) to the current fragment.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setCheckd(1);
                } else {
                    setCheckd(0);
                }
            }
        });
        // onClick compares the button text against this exact string to choose between entering
        // and leaving edit mode.
        txRight.setText("编辑");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // index is updated before cancleRemove, so the edit button's visibility is judged
                // from the newly shown tab; switching tabs always leaves edit mode.
                index = position;
                cancleRemove();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Only pages 0 and 1 exist, so the default branches in the switches below do nothing.
     */
    private int index;//0文章 1视频
    /**
     * Holds the selection sent by the last delete, whichever tab it came from, so onSuccess can
     * remove exactly those entries.
     */
    private List<ArticleEntity> articles = new ArrayList<>();
    private List<ArticleEntity> videos = new ArrayList<>();

    /**
     * Edit mode is switched on only for the current tab's fragment, and the select-all box starts
     * unchecked.
     */
    private void showRemove() {
        mTitleBarView.setRight("取消");
        itemBtom.setVisibility(View.VISIBLE);
        checkBox.setChecked(false);
        switch (index) {
            case 0:
                articleFragment.setShowCk(1);
                break;
            case 1:
                videoFragment.setShowCk(1);
                break;
            default:
                break;
        }
    }

    /**
     * Edit mode is switched off and selections are cleared in both fragments. The edit button is
     * then shown only if the current tab still has data.
     */
    private void cancleRemove() {
        txRight.setText("编辑");
        itemBtom.setVisibility(View.GONE);
        articleFragment.setShowCk(0);
        articleFragment.clearListData();
        videoFragment.setShowCk(0);
        videoFragment.clearListData();
        checkBox.setChecked(false);
        switch (index) {
            case 0:
                if (!AppUtil.isEmpty(articleFragment.getAllData())) {
                    txRight.setVisibility(View.VISIBLE);
                } else {
                    txRight.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (!AppUtil.isEmpty(videoFragment.getAllData())) {
                    txRight.setVisibility(View.VISIBLE);
                } else {
                    txRight.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void setCheckd(int ck) {
        switch (index) {
            case 0:
                articleFragment.setSelectAll(ck);
                break;
            case 1:
                videoFragment.setSelectAll(ck);
                break;
            default:
                break;
        }
    }

    /**
     * The model string tells the server which list to delete from: "article" for tab 0, "video"
     * for tab 1. An empty selection shows a toast and sends no request.
     */
    private void delete() {
        articles.clear();
        String model = null;
        switch (index) {
            case 0:
                model = "article";
                articles = articleFragment.getListData();
                break;
            case 1:
                model = "video";
                articles = videoFragment.getListData();
                break;
            default:
                break;
        }
        if (AppUtil.isEmpty(articles)) {
            showToast("请选择需要删除的数据");
            return;
        }
        StringBuffer ids = new StringBuffer();
        // Each id is followed by an underscore, so ids 5 and 9 give "5_9_".
        for (int i = 0; i < articles.size(); i++) {
            ids.append(articles.get(i).getAndroid_id() + "_");
        }

        NewsHttpRequest.deleteRecord(0, ApiUrl.DELETE_BROWSE, model, ids.toString(), mHttpUtil);
    }

    /**
     * requestCode is not checked, so any success response here is treated as the delete result.
     * index is read when the response arrives, not when the request was sent.
     */
    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        showToast("删除成功");
        if (index == 1) {
            videoFragment.clearListData();
            videoFragment.removeData(articles);
        } else {
            articleFragment.clearListData();
            articleFragment.removeData(articles);
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
    }

    private void initMagicIndicator() {
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the two titles across the indicator's width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the adapter being asked for its count before initView has built
                // the list.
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
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0.0));
                // The underline is a fixed 30dp wide, drawn with zero vertical offset.
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                linePagerIndicator.setColors(Color.parseColor("#2d99f4"));
                return linePagerIndicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);

        // Links the indicator to the pager's scroll and selection events, so swipes move the
        // underline and title colours.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    /**
     * Serves pages from the same list that initView filled, by position; the page count follows
     * the list's size.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void hasDada(int type, boolean has) {
        // type is 1 for articles and 2 for videos, while index is 0 or 1. Data reported for the
        // tab that is not shown is ignored.
        if (type - 1 == index && has) {
            txRight.setVisibility(View.VISIBLE);
        } else if (type - 1 == index) {
            txRight.setVisibility(View.GONE);
            itemBtom.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves both buttons: the top-bar button toggles edit mode, and the bottom remove
     * area runs delete.
     */
    @Override
    @OnClick({R.id.topbar_right, R.id.atten_remove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right:
                if (txRight.getText().equals("编辑")) {
                    showRemove();
                } else {
                    cancleRemove();
                }
                break;
            case R.id.atten_remove:
                delete();
                break;
            default:
                break;
        }
    }
}
