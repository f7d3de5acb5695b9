/*
 * Lists the finished video downloads, with a header row that leads to the in-progress list, a
 * swipe menu to delete one entry and an edit mode to select and delete several. notifyData
 * rebuilds both lists from DownloadCenter's download list, pairing each entry with the DBHelper
 * row that has the same vu and uu. It runs from initData, after a video is opened, on retry, and
 * when the observer registered in initView reports a success or a cancel. Both delete paths only
 * call remove, which cancels the download; the observer's onDownloadCancel then deletes the stored
 * row and rebuilds the list. Selection flags live on the MyLeDownloadInfo objects in
 * mDownloadInfos, and isOpen controls whether rows show their check image.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.letv.video.utils.LetvParamsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseListActivity;
import com.pribero.aidiaoke.db.DBHelper;
import com.pribero.aidiaoke.model.me.MyLeDownloadInfo;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.ToolUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.Closeable;
import com.pribero.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 已缓存
 */

public class ActDownladed extends BaseListActivity<MyLeDownloadInfo> {
    private String TAG = "ActDownladed";
    private DownloadCenter mDownloadCenter;
    /**
     * Entries whose download state is 3; this is the list handed to the adapter and the one that
     * selection and batch removal walk.
     */
    private List<MyLeDownloadInfo> mDownloadInfos;
    /**
     * Entries in any state other than 3 or 7; only their count is used, in the header row.
     */
    private List<MyLeDownloadInfo> mDownloading;
    private DBHelper dbHelper;
    private TitleBarView titleBarView;

    /**
     * Starts this screen from any Context.
     */
    public static void startActMainMyDownloadVideo(Context context) {
        Intent intent = new Intent(context, ActDownladed.class);
        context.startActivity(intent);
    }

    TextView tvTitle,tvProgress,tvDescription;
    ProgressBar pbProgress;
    LinearLayout mLinearLayout,mLlDowndingTop;
    /**
     * Thumbnail width, a quarter of the screen width minus 20dp. For example, a 1080px screen at
     * density 3 gives (1080-60)/4 = 255, and the height in onBindData is 255*9/16 = 143.
     */
    private int imgWidth;
    private  View headView;
    @Override
    public int setlayoutResID() {
        return R.layout.activity_downloading;
    }

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_have_downloaded;
    }

    @Override
    public void initView() {
        super.initView();
        // Pull to refresh is off; the list is rebuilt by notifyData instead.
        mCvRefreshListRecyclerView.setPullRefreshEnabled(false);
        int mWidt= AppUtil.getWidth(mContext);
        imgWidth=(mWidt-AppUtil.dip2px(mContext,20))/4;
        dbHelper = new DBHelper<MyLeDownloadInfo>(mContext);
        titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("我的缓存");
        //添加头布局
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent, so its root layout params are not applied and
        // are set by hand on the next line.
        headView = mInflater.inflate(R.layout.include_downladed_top, null);
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The header's child views are looked up once here and reused by showHeaerView on every
        // refresh.
        initHeadView();
        setLoadLayout();
        // The observer is registered here and unregistered in onDestroy.
        mDownloadCenter = DownloadCenter.getInstances(mContext);
        mDownloadCenter.registerDownloadObserver(observer);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where the activity is destroyed before initView has fetched the download
        // center.
        if (mDownloadCenter != null) {
            mDownloadCenter.unregisterDownloadObserver(observer);
        }
        super.onDestroy();
    }

    private void initHeadView() {
        tvTitle=(TextView)headView.findViewById(R.id.tv_title);
        tvProgress=(TextView) headView.findViewById(R.id.tv_progress);
        pbProgress=(ProgressBar) headView.findViewById(R.id.pb_progress);
        tvDescription=(TextView) headView.findViewById(R.id.tv_description);
        mLinearLayout=(LinearLayout) headView.findViewById(R.id.ll_download);
        mLlDowndingTop=(LinearLayout) headView.findViewById(R.id.ll_download_top);
    }

    @Override
    protected void initEvents() {
        // The menu built by swipeMenuCreator has a single item, so menu position 0 is its delete
        // button.
        mFamiliarRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mFamiliarRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            /**
             * Item click.
             *
             * @param closeable       closeable.
             * @param adapterPosition adapterPosition.
             * @param menuPosition    menuPosition.
             * @param direction       RIGHT and LEFT.
             */
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                LogUtil.e("=======" + adapterPosition);
                if (menuPosition == 0) {
                    // Reads the bean at adapterPosition from the adapter's own list. The row stays
                    // until the cancel callback rebuilds the list.
                    MyLeDownloadInfo leDownloadInfo = listDataAdapter.getmBeans().get(adapterPosition);
                    remove(leDownloadInfo.getLeDownloadInfo());
                }
            }
        });
        titleBarView.setRight("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping edit mode swaps the title button text, then setOpen shows or hides the
                // bottom bar and redraws rows so their check images appear or vanish.
                isOpen = !isOpen;
                titleBarView.setRight(isOpen ? "取消" : "编辑");
                setOpen();
            }
        });
        attenCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select-all box sets the same flag on every entry of mDownloadInfos.
                setAll(isChecked);
            }
        });
        mLlDowndingTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              startActivity(ActDownloading.class,null);
            }
        });
        setLoadLayoutRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button sets load state 3 and rebuilds the list 500 ms later on a
                // Handler tied to the current thread's looper.
                setLoadLayoutState(3);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyData();
                    }
                },500);
            }
        });
    }

    @Override
    public void initData() {
        notifyData();

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The button is 80dp wide, converted to pixels, and as tall as the row.
            int width = AppUtil.dip2px(mContext, 80);
            int height = LinearLayout.LayoutParams.MATCH_PARENT;

            SwipeMenuItem addItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.text_color_red_1))
                    .setText("删除")
                    .setTextColor(-1)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(addItem);
        }
    };

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        try {
            MyLeDownloadInfo myLeDownloadInfo = mDownloadInfos.get(position);
            LeDownloadInfo leDownloadInfo = myLeDownloadInfo.getLeDownloadInfo();
            if (leDownloadInfo != null) {
                Intent intent = new Intent(this, ActPlayVideo.class);
                Bundle mBundle = LetvParamsUtils.setVodParams(leDownloadInfo.getUu(), leDownloadInfo.getVu(), "", "", "");
                intent.putExtra("data", mBundle);
                startActivity(intent);
                if(dbHelper!=null){
                    dbHelper.updateDownloadStatus(leDownloadInfo.getId(),"play");
                }
                notifyData();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, final Object bean, int position) {
        final MyLeDownloadInfo myLeDownloadInfo = (MyLeDownloadInfo) bean;
        final LeDownloadInfo item = myLeDownloadInfo.getLeDownloadInfo();
        final ImageView mCheckBox=holder.getView(R.id.cb_check);
        final ImageView mImageView=holder.getView(R.id.iv_image);
        final TextView mTvTtitle=holder.getView(R.id.tv_title);
        final TextView mTvState=holder.getView(R.id.tv_state);
        final TextView mTvSize=holder.getView(R.id.tv_size);
        final TextView mTvDescription=holder.getView(R.id.tv_description);
        // The check image appears only in edit mode, and its picture follows the entry's selected
        // flag.
        if (isOpen) {
            mCheckBox.setVisibility(View.VISIBLE);
        }else {
            mCheckBox.setVisibility(View.GONE);
        }
        if (myLeDownloadInfo.isSelected()) {
            mCheckBox.setImageResource(R.drawable.login_show_choose_icon_selected);
        } else {
            mCheckBox.setImageResource(R.drawable.login_show_choose_icon);
        }
        // A row counts as watched only when getString1 equals "play", the value onItemClick passes
        // to updateDownloadStatus.
        if(!AppUtil.isEmpty(item.getString1())&&item.getString1().equals("play")){
            mTvState.setText("已观看");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.black));
        }else {
            mTvState.setText("未观看");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
        }
        // The title falls back from the stored title to the file name, then to an empty string.
        if(!AppUtil.isEmpty(myLeDownloadInfo.getTitle())){
            mTvTtitle.setText(myLeDownloadInfo.getTitle());
        }else if(!AppUtil.isEmpty(item.getFileName())){
            mTvTtitle.setText(item.getFileName());
        }else{
            mTvTtitle.setText("");
        }
        if(!AppUtil.isEmpty(item.getString2())){
            mTvDescription.setText(item.getString2());
        }else {
            mTvDescription.setText("");
        }
        // The size is appended after " | " and formatted from the byte length by
        // ToolUtil.formatTraffic.
        mTvSize.setText( " | " + ToolUtil.formatTraffic(item.getFileLength()));
        try {
            // A non-empty getString3 is loaded as an image URI by ImageLoader; otherwise a frame
            // is taken from the saved video file.
            if(!AppUtil.isEmpty(item.getString3())){
                ImageLoader.getInstance().displayImage(item.getString3(),mImageView);
            }else {
                mImageView.setImageBitmap(AppUtil.getVideoThumbnail(item.getFileSavePath()));
            }
            // The thumbnail is sized 16:9 from imgWidth.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth*9/16);
            mImageView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inverts the current flag and applies it through setSelect, which also
                // redraws the list.
                boolean isSelect = !myLeDownloadInfo.isSelected();
                setSelect(myLeDownloadInfo, isSelect);
            }
        });
    }

    private LeDownloadObserver observer = new LeDownloadObserver() {
        @Override
        public void onDownloadSuccess(LeDownloadInfo leDownloadInfo) {
            Log.e(TAG, "onDownloadSuccess" + leDownloadInfo.getString2());
            List<MyLeDownloadInfo> myLeDownloadInfos;
            // When a download finishes, the first stored row with the same vu and uu supplies the
            // description and image passed to updateDownloadAlbums, and the list is rebuilt so the
            // finished item can show.
            myLeDownloadInfos=dbHelper.getMyDownloadData(MyLeDownloadInfo.class,leDownloadInfo.getVu(),leDownloadInfo.getUu(),"com_my_le_downloadInfo");
            if(!AppUtil.isEmpty(myLeDownloadInfos)){
                dbHelper.updateDownloadAlbums(leDownloadInfo.getVu(),myLeDownloadInfos.get(0).getDescription(),myLeDownloadInfos.get(0).getImage());
            }
            notifyData();
        }

        @Override
        public void onDownloadStop(LeDownloadInfo leDownloadInfo) {
            Log.e(TAG, "onDownloadStop" + leDownloadInfo.getString2());
        }

        @Override
        public void onDownloadStart(LeDownloadInfo leDownloadInfo) {
            Log.e(TAG, "onDownloadStart" + leDownloadInfo.getString2());
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo leDownloadInfo) {
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo leDownloadInfo, String s) {

        }

        @Override
        public void onDownloadCancel(LeDownloadInfo leDownloadInfo) {
            // This callback is where a delete reaches the screen: the stored row for this vu and
            // uu is removed and the list is rebuilt.
            dbHelper.deleteMyLeDownload("com_my_le_downloadInfo",leDownloadInfo.getVu(),leDownloadInfo.getUu());
            notifyData();
        }

        @Override
        public void onDownloadInit(LeDownloadInfo leDownloadInfo, String msg) {

        }
    };

    private void notifyData() {
        // Fresh lists are built on every call, so the old mDownloadInfos is replaced rather than
        // edited.
        List<LeDownloadInfo> mNowDownloadInfos = mDownloadCenter.getDownloadInfoList();
        // 刷新数据
        mDownloadInfos = new ArrayList<>();
        mDownloading = new ArrayList<>();
        MyLeDownloadInfo downloadInfo;
        List<MyLeDownloadInfo> myLeDownloadInfos;
        if (mNowDownloadInfos != null && mNowDownloadInfos.size() > 0) {
            for (LeDownloadInfo leDownloadInfo : mNowDownloadInfos) {
                // Each live download is matched to its stored row by vu and uu. The first match
                // gets the live info attached; with no match, a new wrapper holds only the live
                // info.
                myLeDownloadInfos = dbHelper.getMyDownloadData(MyLeDownloadInfo.class, leDownloadInfo.getVu(), leDownloadInfo.getUu(), "com_my_le_downloadInfo");
                if (!AppUtil.isEmpty(myLeDownloadInfos)) {
                    downloadInfo = myLeDownloadInfos.get(0);
                    downloadInfo.setLeDownloadInfo(leDownloadInfo);
                } else {
                    downloadInfo = new MyLeDownloadInfo(leDownloadInfo);
                }
                // The state decides the list. For states [3, 1, 7], the first entry goes to
                // mDownloadInfos, the second to mDownloading, and the third to neither.
                if (leDownloadInfo.getDownloadState() == 3) {
                    mDownloadInfos.add(downloadInfo);
                }
                if (leDownloadInfo.getDownloadState() != 3&&leDownloadInfo.getDownloadState() !=7) {
                    mDownloading.add(downloadInfo);
                }
            }
        }
        listDataAdapter.addFirst(mDownloadInfos);
        // With both lists empty, load state 1 is shown and the header is skipped; otherwise state
        // 0 is shown and showHeaerView fills in the header.
        if(AppUtil.isEmpty(mDownloadInfos)&&AppUtil.isEmpty(mDownloading)){
            setLoadLayoutState(1);
        }else {
            setLoadLayoutState(0);
            showHeaerView();
        }
        // The edit button is offered only while at least one finished entry exists.
        if (!AppUtil.isEmpty(mDownloadInfos)) {
            titleBarView.setRight("编辑");
        } else {
            titleBarView.cancelRight1();
        }
    }

    private void showHeaerView() {
        addHeaderView(headView);
        if(!AppUtil.isEmpty(mDownloading)){
            // With pending downloads, the header shows only their count, e.g. 2 pending gives
            // "正在缓存(2)", with its progress views hidden.
            mLlDowndingTop.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            pbProgress.setVisibility(View.GONE);
            tvTitle.setText("正在缓存("+mDownloading.size()+")");
        }else {
            mLlDowndingTop.setVisibility(View.GONE);
        }
        // The block around the finished list is shown only while mDownloadInfos has entries.
        if(!AppUtil.isEmpty(mDownloadInfos)){
            mLinearLayout.setVisibility(View.VISIBLE);
        }else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    private void remove(LeDownloadInfo info) {
        // Only the cancel is requested here; the stored row and the list are updated later in the
        // observer's onDownloadCancel.
        mDownloadCenter.cancelDownload(info, true);
    }

    /**
     * Edit mode flag, read by onBindData for the check images and by setOpen for the bottom bar.
     */
    private boolean isOpen = false;
    /**
     * These three fields are filled by the generated ViewBinder, and its click listener calls
     * onClick.
     */
    @Bind(R.id.atten_remove)
    TextView attenRemove;
    @Bind(R.id.atten_ck)
    CheckBox attenCk;
    @Bind(R.id.atten_btom)
    RelativeLayout attenBtom;
    @Override
    @OnClick({R.id.atten_remove})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atten_remove:
                // Removes every selected finished entry one by one; with nothing selected, a toast
                // asks the user to choose videos.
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

    public List<LeDownloadInfo> getRemoveList() {
        List<LeDownloadInfo> leDownloadInfos = new ArrayList<>();
        // Only entries in mDownloadInfos are scanned, so selection covers the finished list alone.
        for (MyLeDownloadInfo news : mDownloadInfos) {
            if (news.isSelected()) {
                leDownloadInfos.add(news.getLeDownloadInfo());
            }
        }
        return leDownloadInfos;
    }

    /**
     * @param newsEntity 单个
     * @param isselect
     */
    public void setSelect(MyLeDownloadInfo newsEntity, boolean isselect) {
        // Matching is by download id, so every entry sharing the tapped entry's id gets the same
        // flag.
        for (MyLeDownloadInfo myLeDownloadInfo : mDownloadInfos) {
            if (myLeDownloadInfo.getLeDownloadInfo().getId() == newsEntity.getLeDownloadInfo().getId()) {
                myLeDownloadInfo.setSelected(isselect);
            }
        }
        listDataAdapter.notifyDataSetChanged();
    }

    /**
     * 是否全选
     *
     * @param isAll
     */
    public void setAll(boolean isAll) {
        for (MyLeDownloadInfo news : mDownloadInfos) {
            news.setSelected(isAll);
        }
        // A full redraw is needed because the check images are drawn from the selected flags in
        // onBindData.
        listDataAdapter.notifyDataSetChanged();
    }

    public void setOpen() {
        // The bottom bar holding the select-all box and remove button is visible only in edit
        // mode.
        attenBtom.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        listDataAdapter.notifyDataSetChanged();
    }
}
