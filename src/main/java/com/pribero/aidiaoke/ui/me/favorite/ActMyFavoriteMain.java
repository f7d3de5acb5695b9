/*
 * Shows the user's favorites in four swipeable tabs (catches, articles, videos and fish species)
 * and runs a shared edit mode for removing selected items. initView builds the four fragments in a
 * fixed order that matches the title array and the index used by every switch. It also registers
 * this activity as each fragment's data listener and links the pager to the tab strip. The top-bar
 * text toggles between showRemove and cancleRemove, the bottom check box selects all in the
 * current tab, and the remove button sends a delete request for that tab's selection. onSuccess
 * then drops the sent items from that tab's list.
 */
package com.pribero.aidiaoke.ui.me.favorite;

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
import com.pribero.aidiaoke.model.fishing.FishcGroup;
import com.pribero.aidiaoke.model.me.ArticleEntity;
import com.pribero.aidiaoke.model.me.FingerEntity;
import com.pribero.aidiaoke.myinterface.CompileDataInterface;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.net.request.NewsHttpRequest;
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

/**
 * des:我的收藏
 */
public class ActMyFavoriteMain extends BaseActivity implements CompileDataInterface{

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
    /**
     * Species entries last sent for deletion, kept so onSuccess can remove the same items from the
     * fragment once the server replies.
     */
    private List<FingerEntity> fingerEntities= new ArrayList<>();
    /**
     * Catch entries last sent for deletion, kept for onSuccess in the same way.
     */
    private List<FishcGroup> fishcGroups = new ArrayList<>();
    /**
     * Article or video selection last sent for deletion; delete points this at the fragment's own
     * selection list, which onSuccess hands back to removeData.
     */
    private List<ArticleEntity> articles = new ArrayList<>();
    /**
     * Tab titles, read by position in initMagicIndicator, so their order must match the order in
     * which initView adds the fragments.
     */
    String[] title = {"鱼获","文章", "视频","鱼种"};
    private ArrayList<Fragment> fragments;
    private ArticleFragment articleFragment;
    private VideoFragment videoFragment;
    private CollectFingerFragment fingerFragment;
    private GetFishFragment getFishFragment;
    /**
     * Position of the page on screen, updated by onPageSelected and 0 (the catch tab) at start;
     * every switch below and the check in hasDada key on it.
     */
    private int index;
    @Override
    public int setlayoutResID() {
        return R.layout.act_my_favorite_main;
    }

    @Override
    public void initView() {
        mTitleBarView = new TitleBarView(ActMyFavoriteMain.this);
        mTitleBarView.setTitle("我的收藏");
        fragments = new ArrayList<>();
        //鱼获
        getFishFragment = GetFishFragment.newInstance();
        //文章
        articleFragment = ArticleFragment.newInstance(0);
        //视频
        videoFragment = VideoFragment.newInstance(0);
        //鱼目
        fingerFragment = CollectFingerFragment.newInstance();
        fragments.add(getFishFragment);
        fragments.add(articleFragment);
        fragments.add(videoFragment);
        fragments.add(fingerFragment);
        getFishFragment.setCompileDataInterfaceListener(this);
        articleFragment.setCompileDataInterfaceListener(this);
        videoFragment.setCompileDataInterfaceListener(this);
        fingerFragment.setCompileDataInterfaceListener(this);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
        // The limit equals the page count, so all four pages stay attached instead of being
        // recreated as the user swipes, and cancleRemove can reach every tab's adapter.
        viewpager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
    }

    @Override
    protected void initEvents() {
        // Maps the check box to setCheckd: 1 when checked, 0 when unchecked. Calls to
        // setChecked(false) elsewhere also fire this listener if the box was checked, sending 0 to
        // the current tab.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    setCheckd(1);
                }else {
                    setCheckd(0);
                }
            }
        });
        // Starts in the non-edit state; onClick compares the top-bar text with this exact string
        // to decide which mode to enter.
        txRight.setText("编辑");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages ends edit mode on every tab and then checks whether the new tab
                // has anything to edit.
                index = position;
                //切换页面 取消初始化显示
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
     * Enters edit mode. The title bar is given the cancel label, the bottom bar appears,
     * select-all starts unchecked, and only the current tab turns its check boxes on with 1.
     */
    private void showRemove(){
        mTitleBarView.setRight("取消");
        itemBtom.setVisibility(View.VISIBLE);
        checkBox.setChecked(false);
        switch (index){
            case 0:
                //鱼获
                getFishFragment.setShowCk(1);
                break;
            case 1:
                //文章
                articleFragment.setShowCk(1);
                break;
            case 2:
                //视频
                videoFragment.setShowCk(1);
                break;
            case 3:
                //鱼目
                fingerFragment.setShowCk(1);
                break;
        }

    }
    /**
     * Leaves edit mode on all four tabs, not just the current one: check boxes are hidden with 0,
     * each selection is dropped and select-all is unchecked. The edit text is then shown only if
     * the current tab's adapter holds data, so an empty tab offers nothing to edit.
     */
    private void cancleRemove(){
        txRight.setText("编辑");
        itemBtom.setVisibility(View.GONE);
        getFishFragment.setShowCk(0);
        getFishFragment.clearListData();
        articleFragment.setShowCk(0);
        articleFragment.clearListData();
        videoFragment.setShowCk(0);
        videoFragment.clearListData();
        fingerFragment.setShowCk(0);
        fingerFragment.clearListData();
        checkBox.setChecked(false);
        switch (index){
            case 0:
                //鱼获
                if (!AppUtil.isEmpty(getFishFragment.getAllData())){
                    txRight.setVisibility(View.VISIBLE);
                }else{
                    txRight.setVisibility(View.GONE);
                }
                break;
            case 1:
                //文章
                if (!AppUtil.isEmpty(articleFragment.getAllData())){
                    txRight.setVisibility(View.VISIBLE);
                }else{
                    txRight.setVisibility(View.GONE);
                }
                break;
            case 2:
                //视频
                if (!AppUtil.isEmpty(videoFragment.getAllData())){
                    txRight.setVisibility(View.VISIBLE);
                }else{
                    txRight.setVisibility(View.GONE);
                }
                break;
            case 3:
                //鱼目
                if (!AppUtil.isEmpty(fingerFragment.getAllData())){
                    txRight.setVisibility(View.VISIBLE);
                }else{
                    txRight.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Passes select-all (1) or deselect-all (0) to the current tab only; the other tabs keep their
     * selection.
     */
    private void setCheckd(int checkd){
        switch (index){
            case 0:
                //鱼获
                getFishFragment.setSelectAll(checkd);
                break;
            case 1:
                //文章
                articleFragment.setSelectAll(checkd);
                break;
            case 2:
                //视频
                videoFragment.setSelectAll(checkd);
                break;
            case 3:
                //鱼目
                fingerFragment.setSelectAll(checkd);
                break;
        }

    }

    /**
     * Pages are the prebuilt fragments taken by position, so the page count and order come
     * straight from the list built in initView.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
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

    /**
     * Builds the tab strip. getCount reads the fragment list, so there is one title per page, each
     * title moves the pager to its page, and ViewPagerHelper.bind keeps the strip and the pager in
     * step while scrolling.
     */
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
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(Color.parseColor("#2d99f4"));
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);

    }

    @Override
    public void hasDada(int type, boolean show) {
        // Only the visible tab's report counts; it shows the edit button when that tab has data,
        // otherwise hides the button and the delete bar.
        if (index != type){
            return;
        }
        if (show){
            txRight.setVisibility(View.VISIBLE);
        }else {
            txRight.setVisibility(View.GONE);
            itemBtom.setVisibility(View.GONE);
        }
    }

    /**
     * Both the remove button and the top-bar text reach this method through the generated binder.
     */
    @OnClick({R.id.atten_remove,R.id.topbar_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.atten_remove:
                // Articles (1) and videos (2) share delete, which picks the model by index;
                // species (3) use deleteFinger, and any other index, that is 0, goes to
                // removeFish.
                if (index == 1){
                    //文章
                    delete();
                }else if (index == 2){
                    //视频
                    delete();
                }else if (index == 3){
                    //鱼目删除
                    deleteFinger();
                }else {
                    //鱼获删除
                    removeFish();
                }
                break;
            case R.id.topbar_right:
                // The label decides the mode: the edit label enters edit mode, and any other text
                // leaves it.
                if (txRight.getText().equals("编辑")){
                    showRemove();
                }else {
                    cancleRemove();
                }
                break;
        }
    }

    /**
     * Copies the catch tab's selection into fishcGroups so onSuccess can remove the same items
     * later. It then puts a comma after each id, so ids 3 and 7 become "3,7,", and sends them with
     * type "2" under request code 5002.
     */
    private void removeFish(){
        //删除鱼获 houseid 拼接
        fishcGroups.clear();
        List<FishcGroup> fishSpaceEntities = getFishFragment.getListData();
        if (AppUtil.isEmpty(fishSpaceEntities)){
            showToast("请选择删除内容");
        }else {
            fishcGroups.addAll(fishSpaceEntities);
            StringBuffer houseIds = new StringBuffer();
            for (int i = 0 ; i<fishSpaceEntities.size();i++){
                houseIds.append(fishSpaceEntities.get(i).getId()+",");
            }
            String houseId = houseIds.toString();
            if (!AppUtil.isEmpty(houseId)){
                AdkHttpRequest.removeAttOrCollect(5002,1,"2", houseId, mHttpUtil);
                checkBox.setChecked(false);
            }else {
                showToast("请选择删除内容");
            }
        }

    }

    /**
     * Follows the same steps as removeFish for the species tab, except that the ids come from
     * getHouse_id and the type argument is "1".
     */
    private void deleteFinger(){
        //删除鱼目
        fingerEntities.clear();
        List<FingerEntity> fishSpaceEntities = fingerFragment.getListData();
        if (AppUtil.isEmpty(fishSpaceEntities)){
            showToast("请选择删除内容");
        }else {
            fingerEntities.addAll(fishSpaceEntities);
            StringBuffer houseIds = new StringBuffer();
            for (int i = 0 ; i<fishSpaceEntities.size();i++){
                houseIds.append(fishSpaceEntities.get(i).getHouse_id()+",");
            }
            String houseId = houseIds.toString();
            if (!AppUtil.isEmpty(houseId)){
                AdkHttpRequest.removeAttOrCollect(5002,1,"1", houseId, mHttpUtil);
                checkBox.setChecked(false);
            }else {
                showToast("请选择删除内容");
            }
        }

    }

    /**
     * Deletes articles or videos: the model string and the selection come from the current tab.
     * Each id is followed by an underscore, so ids 12 and 15 become "12_15_", sent under request
     * code 5012.
     */
    private void delete(){
        //type 1文章 2 视频
        articles.clear();
        String model = null;
        switch (index){
            case 1:
                model = "article";
                articles = articleFragment.getListData();
                break;
            case 2:
                model = "video";
                articles = videoFragment.getListData();
                break;
        }
        if (AppUtil.isEmpty(articles)){
            showToast("请选择需要删除的数据");
        }else{
            StringBuffer ids = new StringBuffer();
            for (int i = 0;i<articles.size();i++){
                ids.append(articles.get(i).getAndroid_id()+"_");
            }
            NewsHttpRequest.deleteRecord(5012, ApiUrl.DELETE_COLLECT,model,ids.toString(),mHttpUtil);
        }
    }


    /**
     * Every successful reply on this screen is handled as a deletion and routed by the current
     * tab: that tab's selection is cleared and the saved items are removed from its list. The tab
     * is chosen by index when the reply arrives, so the page on screen at that moment decides
     * which list is changed.
     */
    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        showToast("删除成功");
        if (index == 1){
            articleFragment.clearListData();
            articleFragment.removeData(articles);
        }else if (index == 2){
            videoFragment.clearListData();
            videoFragment.removeData(articles);
        }else if (index == 3){
            fingerFragment.clearListData();
            fingerFragment.removeData(fingerEntities);
        }else{
            getFishFragment.clearListData();
            getFishFragment.removeData(fishcGroups);
        }
    }

    /**
     * Shows the server's message; edit mode and the current selection are left as they were.
     */
    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
    }
}
