/*
 * Port and dock screen. It first loads nearby ports together with their docks for the current
 * coordinates (request 2019). Once a port is chosen, it loads that port's docks by URL instead
 * (request 1022). isFirst records which source is active and url holds the chosen port's address,
 * so refresh, load-more, retry and onResume all repeat the right request. page is the next page to
 * fetch: it resets to 1 on refresh or port change and increments only when a reply reports more
 * pages. Both reply handlers fill the same DockAdapter, replacing rows on page 1 and appending on
 * later pages.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.fishing.DockAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.DockEntity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.fishing.ret.RetDockEntity;
import com.pribero.aidiaoke.model.fishing.ret.RetTerminal;
import com.pribero.aidiaoke.model.home.PageEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.myinterface.OnPopupWindowLister;
import com.pribero.aidiaoke.net.request.AdkHttpRequest;
import com.pribero.aidiaoke.ui.tides.ActPortList;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.config.Constants;
import com.pribero.aidiaoke.view.LoadMoreView;
import com.pribero.aidiaoke.view.TerminalHeadView;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.view.pop.PortPopView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import java.util.ArrayList;

/**
 * @描述: ${码头界面}
 */

public class ActTerminal extends BaseActivity implements FamiliarRefreshRecyclerView.OnLoadMoreListener, FamiliarRefreshRecyclerView.OnPullRefreshListener, TerminalHeadView.updataStatus {
    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    @Bind(R.id.gray_layout)
    View grayLayout;
    private TitleBarView titleBarView;
    private TextView mTvTitle;
    private PortPopView portPopView;
    private DockAdapter dockAdapter;
    private FamiliarRecyclerView fRvList;
    private TerminalHeadView terminalHeadView;
    /**
     * Coordinates as strings, sent with both requests. They stay empty if there is no cached
     * location and no location fix arrives.
     */
    private String lat = "";
    private String lng = "";
    private LocationClient mLocClient;
    /**
     * Next page to request; starts at 1.
     */
    private int page = 1;
    private MyLocationListenner mLoactionListener = new MyLocationListenner();
    /**
     * True while the nearby-port request is the data source; false once a specific port's docks
     * are shown.
     */
    private boolean isFirst = true;
    /**
     * URL of the selected port. It is passed to the dock request whenever isFirst is false.
     */
    private String url;
    /**
     * Ports from the last 2019 reply; the port popup is filled from this list.
     */
    private ArrayList<PortEntity> portList;
    private MyLocation myLocation;

    public static void startActTerminalAction(Activity context, int type) {
        Intent intent = new Intent(context, ActTerminal.class);
        intent.putExtra("get_city_type", type);
        context.startActivity(intent);
    }


    @Override
    public int setlayoutResID() {
        return R.layout.activity_terminal;
    }


    @Override
    public void initView() {
        titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("港口");
        mTvTitle = titleBarView.getTxTitle();
        // Puts the selector icon beside the title text; the popup's show and dismiss callbacks
        // swap it.
        setTitleImg(R.drawable.all_map_select_icon);
        setLoadLayout();
        portPopView = new PortPopView(mBaseActivity);

        terminalHeadView = new TerminalHeadView(this);
        fRvList = fvList.getFamiliarRecyclerView();

        fvList.setColorSchemeColors(0xff2d99f4, 0xff547086);
        int orientation = LinearLayoutManager.VERTICAL;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(orientation);
        fvList.setLayoutManager(linearLayoutManager);
        fvList.setLoadMoreView(new LoadMoreView(mContext));
        fRvList.setDividerHeight(1);
        fRvList.setHasFixedSize(true);
        fRvList.setDivider(getResources().getDrawable(R.color.item_divider));

        // The terminal head view is added as a list header, above the dock rows.
        fRvList.addHeaderView(terminalHeadView);
        dockAdapter = new DockAdapter(mContext);
        fvList.setAdapter(dockAdapter);
        terminalHeadView.setUpdataStatus(this);
    }


    /**
     * Bounds are set explicitly because setCompoundDrawables draws with the drawable's own bounds;
     * here they are its minimum width and height. The 5 dp gap is converted to pixels.
     */
    private void setTitleImg(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
        mTvTitle.setCompoundDrawablePadding(AppUtil.dip2px(mContext, 5));
    }

    @Override
    protected void initEvents() {
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);

        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens the port list for a result, which comes back in
                // onActivityResult.
                ActPortList.startActivityForResultAction(mBaseActivity, 0, true, null);
            }
        });
        portPopView.setOnPopupWindowLister(new OnPopupWindowLister() {
            @Override
            public void dismiss() {
                // The gray overlay and the title icon follow the popup's visibility: hidden with
                // the plain icon, shown with the alternate one.
                grayLayout.setVisibility(View.GONE);
                setTitleImg(R.drawable.all_map_select_icon);
            }

            @Override
            public void show() {
                grayLayout.setVisibility(View.VISIBLE);
                setTitleImg(R.drawable.all_map_select_icon0);
            }

            @Override
            public void onSelect(Object object) {
                // The selected object is cast to PortEntity. Any failure, including a
                // ClassCastException, is caught and logged, and nothing loads.
                try {
                    getTerminal((PortEntity) object);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error layout restarts at page 1 and sets load state 3 before
                // re-sending whichever request isFirst selects.
                page = 1;
                setLoadLayoutState(3);
                if (isFirst) {
                    httpData();
                } else {
                    getDockData(url);
                }
            }
        });
        fvList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // Opens the tapped dock's URL in a web view with an empty title.
                DockEntity dockEntity = (DockEntity) dockAdapter.getmBeans().get(position);
                if (dockEntity != null) {
                    WebViewActivity.startAction(mContext, "", dockEntity.getUrl());
                }
            }
        });

    }

    private void showPortPopView() {
        // With no ports loaded it only shows a toast. Otherwise it toggles: if the popup is
        // showing, only the overlay is hidden; if not, the overlay appears and the popup is filled
        // with portList and dropped below the title item.
        if (AppUtil.isEmpty(portList)) {
            showToast("数据备货中...");
        } else {
            if (portPopView.isShowing()) {
                grayLayout.setVisibility(View.GONE);
            } else {
                grayLayout.setVisibility(View.VISIBLE);
                portPopView.setData(portList);
                portPopView.showAsDropDown(titleBarView.getItemTitle());
            }
        }
    }


    @Override
    public void updataStatus() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 from the active source, so returning to the screen refreshes
        // the list.
        page = 1;
        if (!isFirst) {
            getDockData(url);
        } else httpData();
    }


    @Override
    public void onPullRefresh() {
        page = 1;
        if (isFirst) {
            httpData();
        } else getDockData(url);
    }

    @Override
    public void onLoadMore() {
        // Leaves page untouched, because the previous reply already moved it to the next page.
        if (isFirst) {
            httpData();
        } else getDockData(url);
    }

    @Override
    public void initData() {
        // The cached location, if present, supplies the coordinates; otherwise lat and lng stay as
        // empty strings.
        myLocation = CacheUtil.getMyLocation(mContext);
        if (myLocation != null) {
            lat = myLocation.getLat();
            lng = myLocation.getLng();
        }
    }


    private void httpData() {
        // Switches back to nearby mode so later refreshes repeat this request.
        isFirst = true;
        AdkHttpRequest.getNearbyPort(2019, page, lat, lng, mHttpUtil);
    }

    private void getTerminal(PortEntity portEntity) {
        // url is overwritten even when the port has no URL, but only a port with a URL changes
        // anything else. Such a port becomes the title, resets to page 1, switches to dock mode
        // and sends the dock request.
        url = portEntity.getUrl();
        if (portEntity != null && !AppUtil.isEmpty(portEntity.getUrl())) {
            titleBarView.setTitle(portEntity.getName());
            page = 1;
            isFirst = false;
            getDockData(url);
            setLoadLayoutState(3);
        }

    }

    //获取码头信息接口
    private void getDockData(String url) {
        AdkHttpRequest.getNearbyDock(1022, page, lat, lng, url, mHttpUtil);
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // Nearby-port reply. It stores the ports, titles the screen with the first port's name,
        // then pages in the docks that came with it.
        if (2019 == requestCode) {
            try {
                RetTerminal retTerminal = JSONObject.parseObject(data, RetTerminal.class);
                portList = retTerminal.getPort();
                if (!AppUtil.isEmpty(portList)) {
                    titleBarView.setTitle(portList.get(0).getName());
                }
                setLoadLayoutState(0);
                fvList.pullRefreshComplete();
                fvList.loadMoreComplete();
                if (retTerminal.getDock() != null) {
                    PageEntity pageEntity = retTerminal.getDock().getPage();
                    // page still holds the number just requested, so 1 replaces the rows and any
                    // other value appends.
                    if (page == 1) {
                        dockAdapter.addFirst(retTerminal.getDock().getData());
                    } else {
                        dockAdapter.addMore(retTerminal.getDock().getData());
                    }
                    // Example: currentPage 1 of totalPage 3 moves page to 2 and keeps load-more
                    // on. On page 3 of 3, load-more turns off, and the third argument says whether
                    // this page had data.
                    if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                        page++;
                        fvList.setLoadMoreEnabled(page, true, true);
                    } else {
                        fvList.setLoadMoreEnabled(page, false, !AppUtil.isEmpty(retTerminal.getDock().getData()));
                    }

                    // A total below 1 overrides the call above with false and true.
                    if (pageEntity.getTotalPage() < 1) {
                        fvList.setLoadMoreEnabled(page, false, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
                if (page == 1) {
                    setLoadLayoutState(2);
                }
            }
        } else if (1022 == requestCode) {
            // Single-port dock reply. Same paging rules as above, but the page info is at the top
            // level of the reply.
            try {
                setLoadLayoutState(0);
                fvList.pullRefreshComplete();
                fvList.loadMoreComplete();
                RetDockEntity retDockEntity = JSONObject.parseObject(data, RetDockEntity.class);
                PageEntity pageEntity = retDockEntity.getPage();
                if (page == 1) {
                    dockAdapter.addFirst(retDockEntity.getData());
                } else {
                    dockAdapter.addMore(retDockEntity.getData());
                }
                if (pageEntity.getCurrentPage() < pageEntity.getTotalPage()) {
                    page++;
                    fvList.setLoadMoreEnabled(page, true, true);
                } else {
                    fvList.setLoadMoreEnabled(page, false, !AppUtil.isEmpty(retDockEntity.getData()));
                }

                if (pageEntity.getTotalPage() < 1) {
                    fvList.setLoadMoreEnabled(page, false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.data_err);
                if (page == 1) {
                    setLoadLayoutState(2);
                }
            }
        }
    }


    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        // Both refresh indicators stop on any failure; the error layout appears only when page 1
        // failed.
        showToast(errMsg);
        fvList.pullRefreshComplete();
        fvList.loadMoreComplete();

        if (2019 == requestCode) {
            if (page == 1) {
                setLoadLayoutState(2);
            }
        } else if (1022 == requestCode) {
            if (page == 1) {
                setLoadLayoutState(2);
            }
        }
    }

    private void initLocationClient() {
        // Starts a location client with GPS on, the "bd09ll" coordinate type and address lookup;
        // each fix goes to mLoactionListener.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(mLoactionListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code both match is handled. The port is read
        // from the "city_entity" extra and loaded through getTerminal.
        if (requestCode == Constants.RESULT_CODE && resultCode == ActPortList.RET_CODE) {
            try {
                PortEntity portEntity = (PortEntity) (data.getSerializableExtra("city_entity"));
                if (portEntity != null) {
                    getTerminal(portEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each non-null fix overwrites lat and lng as decimal strings and re-sends the nearby-port
     * request through httpData, which also sets isFirst back to true.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                lat = location.getLatitude() + "";
                lng = location.getLongitude() + "";
                httpData();
            }
        }
    }
}
