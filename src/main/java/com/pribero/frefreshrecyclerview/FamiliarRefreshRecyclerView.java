package com.pribero.frefreshrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉刷新 + 上拉加载更多: a SwipeRefreshLayout around a FamiliarRecyclerView. Load more is off
 * until setLoadMoreEnabled turns it on; while on, the load-more view is the list's last row and
 * onLoadMore is called when that row comes into sight (or is tapped after an error).
 */
public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FamiliarRecyclerView mRecyclerView;
    private IFamiliarLoadMore mLoadMoreView;
    private OnPullRefreshListener mOnPullRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    /** The last load failed: only a tap on the footer tries again. */
    private boolean mLoadMoreFailed;

    /**
     * Kept as a field so removeCallbacks can drop a pending check; at most one is queued.
     */
    private final Runnable mCheckLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new FamiliarRecyclerView(context);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnPullRefreshListener != null) {
                    mOnPullRefreshListener.onPullRefresh();
                } else {
                    // With no listener the spinner stops at once. Otherwise it runs until
                    // pullRefreshComplete.
                    setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Called on every scroll; checkLoadMore's flags keep it from starting a second
                // load.
                checkLoadMore();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Covers a footer that shows without any scrolling, for example when the first
                // page is shorter than the list.
                if (mLoadMoreView != null && view == mLoadMoreView.getView()) {
                    // Not during layout: the listener may change the list.
                    removeCallbacks(mCheckLoadMore);
                    post(mCheckLoadMore);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        mRecyclerView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(FamiliarRecyclerView.OnItemLongClickListener listener) {
        mRecyclerView.setOnItemLongClickListener(listener);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mOnPullRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 加载更多的布局; a tap on it retries after an error.
     */
    public void setLoadMoreView(IFamiliarLoadMore loadMoreView) {
        if (mLoadMoreView != null) {
            // The old footer is removed before the swap; otherwise it would stay in the list.
            mRecyclerView.removeFooterView(mLoadMoreView.getView());
        }
        mLoadMoreView = loadMoreView;
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.showNormal();
        loadMoreView.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works whether or not the last load failed, and is the only way to retry after an
                // error.
                if (mLoadMoreEnabled && !mLoadingMore) {
                    startLoadMore();
                }
            }
        });
        // With load more off, the footer is added later by setLoadMoreEnabled.
        if (mLoadMoreEnabled) {
            mRecyclerView.addFooterView(loadMoreView.getView());
        }
    }

    /** 是否可下拉刷新 */
    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * 是否可加载更多.
     *
     * @param page            the next page the caller will ask for (not used here)
     * @param isLoadMore      more pages remain: load more is on
     * @param isShowFooterMsg with load more off, whether the footer stays to say there is no more
     */
    public void setLoadMoreEnabled(int page, boolean isLoadMore, boolean isShowFooterMsg) {
        mLoadMoreEnabled = isLoadMore;
        // Clearing the failure lets loading start again on scroll.
        mLoadMoreFailed = false;
        if (mLoadMoreView == null) {
            return;
        }
        View footer = mLoadMoreView.getView();
        if (isLoadMore) {
            // A load already running keeps its loading state.
            if (!mLoadingMore) {
                mLoadMoreView.showNormal();
            }
            // addFooterView ignores a footer already present, so repeated calls add it only once.
            mRecyclerView.addFooterView(footer);
        } else if (isShowFooterMsg) {
            mLoadMoreView.showNormalMsg(0, "没有更多数据了");
            mRecyclerView.addFooterView(footer);
        } else {
            mRecyclerView.removeFooterView(footer);
        }
    }

    /** 下拉刷新完成 */
    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    /** 加载更多完成 */
    public void loadMoreComplete() {
        mLoadingMore = false;
        mLoadMoreFailed = false;
        // Only a footer still showing loading is reset, so a message shown in the meantime stays.
        if (mLoadMoreView != null && mLoadMoreView.isLoading()) {
            mLoadMoreView.showNormal();
        }
    }

    /** 加载更多失败: the footer shows the error; a tap on it tries again */
    public void loadMoreError() {
        mLoadingMore = false;
        mLoadMoreFailed = true;
        // With load more off, the footer keeps what it already shows.
        if (mLoadMoreView != null && mLoadMoreEnabled) {
            mLoadMoreView.showNormalError();
        }
    }

    private void checkLoadMore() {
        // No automatic load while a pull refresh runs or after a failure.
        if (!mLoadMoreEnabled || mLoadingMore || mLoadMoreFailed || mLoadMoreView == null
                || mOnLoadMoreListener == null || isRefreshing()) {
            return;
        }
        View footer = mLoadMoreView.getView();
        // Only when the footer row is on screen.
        if (footer.getParent() == mRecyclerView) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        if (mOnLoadMoreListener == null) {
            return;
        }
        // The flags are set before the listener runs, so a check from inside onLoadMore returns at
        // once. loadMoreComplete called from within still clears them.
        mLoadingMore = true;
        mLoadMoreFailed = false;
        mLoadMoreView.showLoading();
        mOnLoadMoreListener.onLoadMore();
    }
}
