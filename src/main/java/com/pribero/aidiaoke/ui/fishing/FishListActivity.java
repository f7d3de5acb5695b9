/*
 * Hosts the catch (渔获) feed: the layout supplies a title bar and a container, and initView titles
 * the bar and puts a FishListFragment into that container once; the event and data hooks stay
 * empty because the fragment does the work.
 */
package com.pribero.aidiaoke.ui.fishing;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.view.TitleBarView;

/**
 * 渔获列表页：标题栏 + FishListFragment。
 */
public class FishListActivity extends BaseActivity {

    @Override
    public int setlayoutResID() {
        return R.layout.activity_fish_list;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("渔获");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fish_list) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fish_list, new FishListFragment())
                    .commit();
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initData() {
    }
}
