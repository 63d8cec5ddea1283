package com.elsanix.renaiedu.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.elsanix.renaiedu.views.recyclerview.callback.PullToRefreshListener;

/**
 * 可下拉刷新的列表: 在顶部向下拉超过 80dp 时刷新, 滑到底时加载更多.
 * 打开 displayLastRefreshTime 后, 下拉刷新时提示上次刷新的时间.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private static final int PULL_DP = 80;
    private PullToRefreshListener mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mDisplayLastRefreshTime;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private long mLastRefreshTime;
    private float mDownY = -1;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1) && mLoadingMoreEnabled && !mLoadingMore && !mRefreshing && mListener != null) {
                    mLoadingMore = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void displayLastRefreshTime(boolean display) {
        mDisplayLastRefreshTime = display;
    }

    /**
     * 由代码发起一次刷新
     */
    public void onRefresh() {
        if (mListener == null || mRefreshing) {
            return;
        }
        if (mDisplayLastRefreshTime && mLastRefreshTime > 0) {
            Toast.makeText(getContext(), "上次刷新 " + DateFormat.format("HH:mm", mLastRefreshTime), Toast.LENGTH_SHORT).show();
        }
        mRefreshing = true;
        mListener.onRefresh();
    }

    public void setRefreshComplete() {
        mRefreshing = false;
        mLastRefreshTime = System.currentTimeMillis();
    }

    public void setLoadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1 : e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DP * getResources().getDisplayMetrics().density;
                if (mPullRefreshEnabled && mDownY >= 0 && e.getY() - mDownY > pull) {
                    onRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
