/*
 * Runs an endlessly looping banner carousel with one indicator dot per banner, flipping pages
 * every 5 seconds. setAdapter installs the adapter and starts at index size*500, so the user can
 * swipe both ways. A self-reposting Runnable on mHandler advances num and sends it as the message
 * 'what' to viewHandler, which moves the pager. onPageSelected writes the shown index back into
 * num and restyles the dots. A touch listener pauses advancing while a finger is down. Attach and
 * detach restart and cancel the timer. Reflection swaps in a fixed-speed scroller so page changes
 * animate slowly.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.AdverImageAdapter;
import com.pribero.aidiaoke.model.home.BannerEntity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 广告图片
 */
public class AdveViewPager extends LinearLayout {
    private Context mContext;
    private ArrayList<BannerEntity> slideImageList;
    private ViewPager mAdverPager;
    private AdverImageAdapter adverImageAdapter;

    private View mViewAv;
    private LinearLayout mLLAv;

    /**
     * Drives the 5-second timer; page changes go through viewHandler, a separate handler.
     */
    private Handler mHandler = new Handler();
    /**
     * The absolute pager index, not the banner index. Both the timer and onPageSelected write it.
     */
    private int num = 0;
    private ArrayList<View> mViewList = new ArrayList<>();

    private boolean isslide = true;//滑动时，避免滑动时轮播

    /**
     * The repost comes first, so the timer keeps ticking even while touching pauses the advance.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, 5000);
            if (isslide) {// 避免滑动的时候也发送消息
                if (slideImageList != null && slideImageList.size() > 0) {
                    // With 3 banners, num starts at 1500 and climbs to 2999, then drops back to
                    // 1500. That keeps it in the upper half of the index range.
                    if (num < (slideImageList.size() * 1000) - 1) {
                        num++;
                    } else {
                        num = slideImageList.size() * 500;
                    }
                }
                // Sent even when the list is empty and num did not change; viewHandler then
                // ignores it.
                viewHandler.sendEmptyMessage(num);
            }
        }
    };

    /**
     * 滚动图片
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!AppUtil.isEmpty(slideImageList)) {
                mAdverPager.setCurrentItem(msg.what);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 横向ViewPager
     *
     * @param context
     * @param attrs
     */
    public AdveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
        // A second post on attach is prevented because onAttachedToWindow removes this callback
        // first.
        mHandler.postDelayed(mRunnable, 5000);
    }

    /**
     * 横向ViewPager 自定义布局大小
     *
     * @param context
     * @param attrs
     */
    public AdveViewPager(Context context, AttributeSet attrs, int width, int height) {
        super(context, attrs);
        mContext = context;
        initView(context, width, height);
        mHandler.postDelayed(mRunnable, 5000);
    }

    public AdveViewPager(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     *
     * @param mContext
     */
    private void initView(Context mContext) {
        Context context = getContext();
        // With a root and attach on, inflate returns this view itself. So the params below size
        // the whole carousel, at screen width by one third of it. For example, 1080 px wide gives
        // 360 px high, using integer division.
        View adverView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.include_adver_img_new, this);
        adverView.setLayoutParams(new AbsListView.LayoutParams(AppUtil.getWidth(context), AppUtil.getWidth(context) / 3 * 1));
        mLLAv = (LinearLayout) findViewById(R.id.ll_indiactor);
        mAdverPager = (ViewPager) findViewById(R.id.pager_adver);
        setViewPagerScrollSpeed();
        initEvents();

    }

    /**
     * 初始化自定义尺寸
     */
    private void initView(Context mContext, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.getWidth(mContext), LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        Context context = getContext();
        View adverView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.include_adver_img_new, this);
        // adverView is this view, so these params replace the LinearLayout params set above.
        adverView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        mLLAv = (LinearLayout) findViewById(R.id.ll_indiactor);
        mAdverPager = (ViewPager) findViewById(R.id.pager_adver);
        setViewPagerScrollSpeed();
        initEvents();
    }

    public void setAdapter(ArrayList<BannerEntity> slideImageList) {
        setAdapter(slideImageList, 0);
    }

    /**
     * 设置数据
     *
     * @param slideImageList
     */
    public void setAdapter(ArrayList<BannerEntity> slideImageList, int type) {
        // Null or empty lists are ignored, leaving the previous banners, dots and num in place.
        if (slideImageList != null && slideImageList.size() > 0) {
            this.slideImageList = slideImageList;
            mLLAv.removeAllViews();
            mViewList = new ArrayList<>();
            for (int i = 0; i < slideImageList.size(); i++) {
                View mViewAv = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.include_av_cursor, null);
                // Keeps the inner cursor view, not the inflated wrapper. onPageSelected restyles
                // that inner view, while the wrapper is what gets added to the indicator row.
                this.mViewAv = mViewAv.findViewById(R.id.vi_cursor);
                mLLAv.addView(mViewAv);
                mViewList.add(this.mViewAv);
            }
            adverImageAdapter = new AdverImageAdapter(mContext, slideImageList, type);
            mAdverPager.setAdapter(adverImageAdapter);
            // Starting in the middle lets the user swipe backwards right away, which a start at
            // index 0 would not allow.
            num = slideImageList.size() * 500;// 能产生拖动的效果
            mAdverPager.setCurrentItem(num);
        }
    }

    protected void initEvents() {
        mAdverPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                num = position;
                // Maps the absolute index back to a banner. For example, 1502 with 3 banners gives
                // dot 2.
                int currentPos = position % (slideImageList.size());
                int leftMargin = AppUtil.dip2px(mContext, 5);
                int bottomMargin = AppUtil.dip2px(mContext, 10);
                for (int i = 0; i < mViewList.size(); i++) {
                    mViewAv = mViewList.get(i);
                    if (currentPos == i) {
                        mViewAv.setBackgroundResource(R.drawable.bg_selected);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                AppUtil.dip2px(mContext, 6),
                                AppUtil.dip2px(mContext, 6));
                        params.setMargins(leftMargin, 0, 0, bottomMargin);
                        mViewAv.setLayoutParams(params);

                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                AppUtil.dip2px(mContext, 6),
                                AppUtil.dip2px(mContext, 6));
                        params.setMargins(leftMargin, 0, 0, bottomMargin);
                        mViewAv.setLayoutParams(params);
                        mViewAv.setBackgroundResource(R.drawable.bg_un_selected);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Returning false lets the ViewPager still handle the swipe. Any other action leaves
        // isslide unchanged.
        mAdverPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isslide = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isslide = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps exactly one pending timer, even though the constructor already
        // posted one.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRunnable);
        // Also drops any queued page-change messages, so a detached pager is not moved.
        viewHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            // ViewPager keeps its scroller in the private field mScroller. Replacing it changes
            // the animation used by setCurrentItem calls from the timer.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mAdverPager.getContext());
            mScroller.set(mAdverPager, scroller);
            scroller.setmDuration(2000);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }
}
