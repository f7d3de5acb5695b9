/*
 * Shows the downloads that DownloadCenter still holds and lets the user pause, resume, retry or
 * delete them. initView registers the activity as a network listener and as a download observer.
 * initDownloadData rebuilds mDownloadInfos by pairing each center entry with its stored
 * MyLeDownloadInfo row, and the observer calls it again on each event, so the list follows the
 * center's state. Edit mode (isOpen) shows per-row check marks and a bottom bar for select-all and
 * batch removal. Swipe delete and batch delete both go through remove, and onDestroy undoes both
 * registrations.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.db.DBHelper;
import com.pribero.aidiaoke.model.me.MyLeDownloadInfo;
import com.pribero.aidiaoke.receiver.NetBroadcastReceiver;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.ToolUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：正在下载
 */
public class ActDownloading extends BaseListActivity<MyLeDownloadInfo> implements NetBroadcastReceiver.netEventHandler {

    private String TAG = "ActDownloading::";

    /**
     * Filled in by ActDownloading$$ViewBinder's bind and set back to null by its unbind.
     */
    @Bind(R.id.atten_ck)
    CheckBox attenCk;
    @Bind(R.id.atten_remove)
    TextView attenRemove;
    @Bind(R.id.atten_btom)
    RelativeLayout attenBtom;

    private TitleBarView titleBarView;
    private View headView;
    /**
     * Header check box that pauses or starts all rows. It is looked up from headView in
     * initHeadView.
     */
    private CheckBox mCbIsStatus;

    private DownloadCenter mDownloadCenter;
    /**
     * Rows currently shown. initDownloadData replaces the whole list, and the swipe-delete handler
     * indexes into it directly.
     */
    private List<MyLeDownloadInfo> mDownloadInfos;
    /**
     * Thumbnail width in pixels: a quarter of the screen width after 20dp is taken off. onBindData
     * derives the height as 9/16 of it.
     */
    private int imgWidth;
    private DBHelper dbHelper;

    /**
     * Edit mode flag. When true, rows show check marks, the bottom bar is visible and progress
     * callbacks stop rebuilding the list.
     */
    private boolean isOpen = false;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_downloading;
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_downloading;
    }

    @Override
    public void initView() {
        super.initView();

        mCvRefreshListRecyclerView.setPullRefreshEnabled(false);   //禁用下拉刷新

        // Registers for network changes; onDestroy removes this listener from the shared list.
        NetBroadcastReceiver.mListeners.add(this);

        int mWidt = AppUtil.getWidth(mContext);
        // Example: if the screen is 1080 px wide and 20dp is 60 px, each thumbnail is (1080 - 60)
        // / 4 = 255 px wide.
        imgWidth = (mWidt - AppUtil.dip2px(mContext, 20)) / 4;

        dbHelper = new DBHelper<MyLeDownloadInfo>(mContext);
        titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("正在缓存");
        // Inflated without a parent, so the next line gives it full-width, wrap-height layout
        // params.
        headView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_downloading_top, null);  //主显布局
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // mCbIsStatus is looked up here. initEvents attaches its listener, so this lookup has to
        // come first.
        initHeadView();

        setLoadLayout();

        mDownloadCenter = DownloadCenter.getInstances(mContext);
        // Undone in onDestroy. From here on, observer callbacks drive the list refreshes.
        mDownloadCenter.registerDownloadObserver(observer);
    }

    private void initHeadView() {
        mCbIsStatus = (CheckBox) headView.findViewById(R.id.cb_is_status);
    }

    @Override
    protected void initEvents() {
        //触发菜单
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //触发菜单事件
        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // Negative positions are ignored. Otherwise menu position 0, the single delete
                // item added by swipeMenuCreator, removes that row's download.
                if (adapterPosition < 0) {

                } else {
                    if (menuPosition == 0) {
                        MyLeDownloadInfo leDownloadInfo = mDownloadInfos.get(adapterPosition);
                        remove(leDownloadInfo.getLeDownloadInfo());
                    }
                }

            }
        });

        // Toggles edit mode. The label follows isOpen ('取消' while open, '编辑' while closed), and
        // setOpen shows or hides the bar and redraws the rows.
        titleBarView.setRight("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;
                titleBarView.setRight(isOpen ? "取消" : "编辑");
                setOpen();
            }
        });

        mCbIsStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box text names the action the next tap will take. Unchecking restarts paused
                // or failed rows and sets the text for pausing all. Checking stops running rows
                // and sets the text for starting all.
                if (!isChecked) {
                    mCbIsStatus.setText("全部暂停");
                    startAll();
                } else {
                    mCbIsStatus.setText("全部开始");
                    stopAll();
                }
            }
        });


        // The bottom-bar check box selects or clears every row at once.
        attenCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAll(isChecked);
            }
        });

        // The reload action shows load state 3 and rebuilds the list 500 ms later. The Handler is
        // created on the thread running this click, so the rebuild runs on that thread too.
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadLayoutState(3);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDownloadData();
                    }
                }, 500);
            }
        });
    }

    @Override
    @OnClick(R.id.atten_remove)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atten_remove:
                List<LeDownloadInfo> leDownloadInfos = getRemoveList();
                if (!AppUtil.isEmpty(leDownloadInfos)) {
                    for (LeDownloadInfo leDownloadInfo : leDownloadInfos) {
                        remove(leDownloadInfo);
                    }
                } else {
                    showToast("请选项要删除的视频");
                }
                break;
        }
    }

    @Override
    public void initData() {
        initDownloadData();

    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {
        // Every view is set in both branches of each check, so a recycled row carries nothing over
        // from its previous item.
        MyLeDownloadInfo myLeDownloadInfo = (MyLeDownloadInfo) bean;
        TextView mTvState = (TextView) holder.getView(R.id.tv_state);
        ImageView mCheckBox = (ImageView) holder.getView(R.id.cb_check);
        ImageView mImageView = (ImageView) holder.getView(R.id.iv_image);
        TextView mTvTtitle = (TextView) holder.getView(R.id.tv_title);
        TextView mTvDescription = (TextView) holder.getView(R.id.tv_description);
        TextView mTvProgress = (TextView) holder.getView(R.id.tv_progress);
        LinearLayout mLlStop = (LinearLayout) holder.getView(R.id.ll_stop);
        ProgressBar mProgressBar = (ProgressBar) holder.getView(R.id.pb_progress);

        final LeDownloadInfo info = myLeDownloadInfo.getLeDownloadInfo();

        if (isOpen) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }

        if (myLeDownloadInfo.isSelected()) {
            mCheckBox.setImageResource(R.drawable.login_show_choose_icon_selected);
        } else {
            mCheckBox.setImageResource(R.drawable.login_show_choose_icon);
        }

        // Percent done, guarded against a length of zero or less. For example, 26214400 of
        // 104857600 bytes gives 0.25 × 100 = 25.
        float p = 0;
        if (info.getFileLength() > 0) {
            p = ((float) info.getProgress() / info.getFileLength()) * 100; //获取进度
        }

        mTvProgress.setText(ToolUtil.formatTraffic(info.getProgress()) + "/" + ToolUtil.formatTraffic(info.getFileLength()));
        mProgressBar.setProgress((int) p);

        // The title falls back from the stored title to the file name, then to empty text.
        if (!AppUtil.isEmpty(myLeDownloadInfo.getTitle())) {
            mTvTtitle.setText(myLeDownloadInfo.getTitle());
        } else {
            if (!AppUtil.isEmpty(info.getFileName())) {
                mTvTtitle.setText(info.getFileName());
            } else {
                mTvTtitle.setText("");
            }
        }

        if (!AppUtil.isEmpty(info.getString2())) {
            mTvDescription.setText(info.getString2());
        } else {
            mTvDescription.setText("");
        }

        // Maps the center's state codes to labels. Only state 2 (paused) shows the ll_stop
        // overlay, and only state 0 disables the label. Codes not listed, such as 4, show '重试'.
        if (info.getDownloadState() == 0) {
            mTvState.setText("等待中");
            mTvState.setEnabled(false);
            mLlStop.setVisibility(View.GONE);
        } else if (info.getDownloadState() == 1) {
            mTvState.setText("下载中");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        } else if (info.getDownloadState() == 2) {
            mTvState.setText("暂停缓存");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.VISIBLE);
        } else if (info.getDownloadState() == 3) {
            mTvState.setText("完成");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        } else if (info.getDownloadState() == 5) {
            mTvState.setText("正在调度");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        } else if (info.getDownloadState() == 7) {
            mTvState.setText("没有权限");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        } else if (info.getDownloadState() == 6) {
            mTvState.setText("请求失败");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        } else if (info.getDownloadState() == 8) {
            mTvState.setText("调度中");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        } else {
            mTvState.setText("重试");
            mTvState.setEnabled(true);
            mLlStop.setVisibility(View.GONE);
        }

        try {
            // The thumbnail and the pause overlay get the same size. With imgWidth 255 that is 255
            // × 143 after integer division. An exception here is dropped, so the click listeners
            // below are still attached.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth * 9 / 16);
            mImageView.setLayoutParams(params);
            mLlStop.setLayoutParams(params);

            // An image URL held in string3 is preferred. Otherwise the thumbnail is built from the
            // saved file path.
            if (!AppUtil.isEmpty(info.getString3())) {
                ImageLoader.getInstance().displayImage(info.getString3(), mImageView);
            } else {
                mImageView.setImageBitmap(AppUtil.getVideoThumbnail(info.getFileSavePath()));
            }
        } catch (Exception e) {

        }

        // Tapping either the overlay or the thumbnail toggles this row's download through
        // pauseClick.
        mLlStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pauseClick(info);
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseClick(info);
            }
        });

        // The check mark flips selection through setSelect, which redraws the whole list.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isis = !myLeDownloadInfo.isSelected();
                setSelect(myLeDownloadInfo, isis);
            }
        });
    }

    /**
     * Looks up the stored row for this vu and uu. If one is found, its description and image are
     * passed to dbHelper.updateDownloadAlbums under the same vu.
     */
    private void updateDownloadAlbums(LeDownloadInfo info) {
        List<MyLeDownloadInfo> myLeDownloadInfos = dbHelper.getMyDownloadData(MyLeDownloadInfo.class, info.getVu(), info.getUu(), "com_my_le_downloadInfo");
        if (!AppUtil.isEmpty(myLeDownloadInfos)) {
            dbHelper.updateDownloadAlbums(info.getVu(), myLeDownloadInfos.get(0).getDescription(), myLeDownloadInfos.get(0).getImage());
        }

    }

    /**
     * 清单
     */
    private void initDownloadData() {
        // Rebuilds the list from scratch. Each center entry is paired with the first stored row
        // matching its vu and uu, which then takes the live LeDownloadInfo; if no row is stored,
        // the entry is wrapped in a new MyLeDownloadInfo.
        mDownloadInfos = new ArrayList<>();
        List<LeDownloadInfo> mNowDownloadInfos = mDownloadCenter.getDownloadInfoList();
        if (mNowDownloadInfos != null && mNowDownloadInfos.size() > 0) {
            for (LeDownloadInfo leDownloadInfo : mNowDownloadInfos) {
                MyLeDownloadInfo downloadInfo;
                List<MyLeDownloadInfo> myLeDownloadInfos = dbHelper.getMyDownloadData(MyLeDownloadInfo.class, leDownloadInfo.getVu(), leDownloadInfo.getUu(), "com_my_le_downloadInfo");
                if (!AppUtil.isEmpty(myLeDownloadInfos)) {
                    downloadInfo = myLeDownloadInfos.get(0);
                    downloadInfo.setLeDownloadInfo(leDownloadInfo);
                } else {
                    downloadInfo = new MyLeDownloadInfo(leDownloadInfo); //此处把leDownloadInfo集成到myLeDownloadInfo
                }

                //已完成和没有权限的不显示
                if (leDownloadInfo.getDownloadState() != 3 && leDownloadInfo.getDownloadState() != 7) {
                    mDownloadInfos.add(downloadInfo);
                }
            }
        }


        // Hands the new list to the adapter. The check below then picks load state 1 with the edit
        // button removed, or load state 0 with the edit button and header shown.
        listDataAdapter.addFirst(mDownloadInfos);

        if (AppUtil.isEmpty(mDownloadInfos)) {
            setLoadLayoutState(1);
            titleBarView.cancelRight1();
        } else {
            setLoadLayoutState(0);
            titleBarView.setRight("编辑");
            addHeaderView(headView);
        }
    }

    /**
     * Deletes the stored row, then cancels the download with true as the second argument.
     * mDownloadInfos is not edited here; the observer's onDownloadCancel rebuilds it.
     */
    private void remove(LeDownloadInfo info) {
        dbHelper.deleteMyLeDownload("com_my_le_downloadInfo", info.getVu(), info.getUu());
        mDownloadCenter.cancelDownload(info, true);
    }

    /**
     * Collects the live download of each selected row, in list order. The result is empty when
     * nothing is selected.
     */
    public List<LeDownloadInfo> getRemoveList() {
        List<LeDownloadInfo> leDownloadInfos = new ArrayList<LeDownloadInfo>();
        for (MyLeDownloadInfo news : mDownloadInfos) {
            if (news.isSelected()) {
                leDownloadInfos.add(news.getLeDownloadInfo());
            }
        }
        return leDownloadInfos;
    }

    /**
     * 全选、全不选
     */
    public void setAll(boolean isAll) {
        for (MyLeDownloadInfo news : mDownloadInfos) {
            news.setSelected(isAll);
        }
        listDataAdapter.notifyDataSetChanged();
    }

    public void setSelect(MyLeDownloadInfo newsEntity, boolean isselect) {
        for (MyLeDownloadInfo myLeDownloadInfo : mDownloadInfos) {
            // Rows are matched by download id, so every row with that id gets the same flag.
            if (myLeDownloadInfo.getLeDownloadInfo().getId() == newsEntity.getLeDownloadInfo().getId()) {
                myLeDownloadInfo.setSelected(isselect);
            }
        }
        listDataAdapter.notifyDataSetChanged();
    }

    /**
     * Stops only rows in state 1, which onBindData labels as downloading. Rows in any other state
     * are left as they are.
     */
    private void stopAll() {
        if (!AppUtil.isEmpty(mDownloadInfos)) {
            for (MyLeDownloadInfo myLeDownloadInfo : mDownloadInfos) {
                LeDownloadInfo leDownloadInfo = myLeDownloadInfo.getLeDownloadInfo();
                if (leDownloadInfo.getDownloadState() == 1) {
                    mDownloadCenter.stopDownload(leDownloadInfo);
                }
            }
        }
    }

    /**
     * Resumes state 2, retries states 4 and 6, and leaves states 1, 3, 7 and any others untouched.
     */
    private void startAll() {
        if (!AppUtil.isEmpty(mDownloadInfos)) {
            for (MyLeDownloadInfo myLeDownloadInfo : mDownloadInfos) {
                LeDownloadInfo leDownloadInfo = myLeDownloadInfo.getLeDownloadInfo();
                if (leDownloadInfo.getDownloadState() == 1) {

                } else if (leDownloadInfo.getDownloadState() == 2) {
                    mDownloadCenter.resumeDownload(leDownloadInfo);
                } else if (leDownloadInfo.getDownloadState() == 4) {
                    mDownloadCenter.retryDownload(leDownloadInfo);
                } else if (leDownloadInfo.getDownloadState() == 3) {

                } else if (leDownloadInfo.getDownloadState() == 6) {
                    mDownloadCenter.retryDownload(leDownloadInfo);
                } else if (leDownloadInfo.getDownloadState() == 7) {

                }
            }
        }
    }

    /**
     * 独立任务的暂停开始
     *
     * @param downloadInfo2
     */
    private void pauseClick(LeDownloadInfo downloadInfo2) {
        // Uses the same per-state choice as startAll, except that a running download (state 1) is
        // stopped, so one tap toggles it.
        if (downloadInfo2.getDownloadState() == 1) {
            mDownloadCenter.stopDownload(downloadInfo2);
        } else if (downloadInfo2.getDownloadState() == 2) {
            mDownloadCenter.resumeDownload(downloadInfo2);
        } else if (downloadInfo2.getDownloadState() == 4) {
            mDownloadCenter.retryDownload(downloadInfo2);
        } else if (downloadInfo2.getDownloadState() == 3) {

        } else if (downloadInfo2.getDownloadState() == 6) {
            mDownloadCenter.retryDownload(downloadInfo2);
        } else if (downloadInfo2.getDownloadState() == 7) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in initView. The null check covers a destroy that
        // happens before initView set the center.
        if (mDownloadCenter != null) {
            mDownloadCenter.unregisterDownloadObserver(observer);
        }
        NetBroadcastReceiver.mListeners.remove(this);

    }

    /**
     * Shows or hides the bottom bar to match isOpen, and redraws the rows so their check marks
     * appear or disappear.
     */
    public void setOpen() {
        attenBtom.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        listDataAdapter.notifyDataSetChanged();
    }

    /**
     * 触发菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Builds one 80dp-wide, full-height red delete item on the right. Its index 0 is the
            // menu position the item click handler checks.
            int width = AppUtil.dip2px(mContext, 80);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.text_color_red_1))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单
        }
    };

    /**
     * Init, success, stop, start and progress first refresh the stored album info. Failure and
     * cancel only rebuild the list.
     */
    private LeDownloadObserver observer = new LeDownloadObserver() {
        @Override
        public void onDownloadInit(LeDownloadInfo info, String statusMsg) {
            updateDownloadAlbums(info);
            initDownloadData();
        }

        @Override
        public void onDownloadSuccess(LeDownloadInfo info) {
            updateDownloadAlbums(info);
            initDownloadData();

        }

        @Override
        public void onDownloadStop(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadStop" + info.getFileName());
            updateDownloadAlbums(info);
            initDownloadData();
        }

        @Override
        public void onDownloadStart(LeDownloadInfo info) {


            Log.e(TAG, "onDownloadStart" + info.getFileName());
            updateDownloadAlbums(info);
            initDownloadData();

        }


        @Override
        public void onDownloadProgress(LeDownloadInfo info) {

            // While edit mode is open, progress does not rebuild the list, so the rows and their
            // selection marks stay steady.
            updateDownloadAlbums(info);
            if (!isOpen)
                initDownloadData();
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo info, String statusMsg) {
            initDownloadData();
        }

        /**
         * 调用取消下载方法回调
         * @param info
         */
        @Override
        public void onDownloadCancel(LeDownloadInfo info) {
            initDownloadData();
        }
    };

    @Override
    public void onNetChange(int netStaus) {
        // Status 2 (logged as WIFI) restarts paused or failed rows. Status 1 (logged as GPRS)
        // stops running rows. Any other value only logs.
        if (netStaus == 2) {
            Log.e("netStaus", "WIFI");
            startAll();
        } else if (netStaus == 1) {
            Log.e("netStaus", "GPRS");
            stopAll();
        } else {
            Log.e("netStaus", "无网络");
        }
    }
}
