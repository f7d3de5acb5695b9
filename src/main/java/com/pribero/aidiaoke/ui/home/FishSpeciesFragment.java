/*
 * Fragment for the fish-species screen, built on a scroll view inside a swipe-refresh layout.
 * newInstance stores url, title and project as arguments. initView sets the refresh colours and
 * the base class's load layout, and initEvents makes each swipe-to-refresh call initData.
 */
package com.pribero.aidiaoke.ui.home;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseFragment;
import com.pribero.aidiaoke.view.AdveViewPager;

/**
 * Function:鱼种
 */
public class FishSpeciesFragment extends BaseFragment {

    /**
     * Holds the instance most recently made by newInstance; each call overwrites it.
     */
    private static FishSpeciesFragment mFishSpeciesFragment;

    @Bind(R.id.sv_video)
    NestedScrollView svVideo;
    @Bind(R.id.srl_video)
    SwipeRefreshLayout srlVideo;
    @Bind(R.id.fragment_imgvideo_lin)
    LinearLayout mContainer;
    private AdveViewPager adveViewPager;


    /**
     * The three strings go into the arguments bundle under the keys "url", "title" and "project".
     */
    public static FishSpeciesFragment newInstance(String url, String title, String project) {
        mFishSpeciesFragment = new FishSpeciesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("project", project);
        mFishSpeciesFragment.setArguments(bundle);

        return mFishSpeciesFragment;
    }

    @Override
    public int setlayoutResID() {
        return R.layout.fragment_home_video;
    }

    @Override
    public void initView() {
        srlVideo.setColorSchemeColors(getResources().getColor(R.color.theme_blue),
                getResources().getColor(R.color.green_tx));
        setLoadLayout();

    }

    @Override
    protected void initEvents() {
        // A swipe gesture reruns initData, so whatever it loads is also how a refresh reloads the
        // screen.
        srlVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initData() {

    }


}
