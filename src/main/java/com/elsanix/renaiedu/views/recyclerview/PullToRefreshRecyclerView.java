/*
 * setAdapter wraps the given adapter in HeaderAdapter. The wrapper puts one shared header TextView
 * at position 0 and shifts every inner position and change notification down by one.
 * Pull-to-refresh is detected by hand in onTouchEvent, and load-more by a scroll listener; both
 * call the PullToRefreshListener. The mRefreshing and mLoadingMore flags stay set until
 * setRefreshComplete and setLoadMoreComplete clear them.
 */
package com.elsanix.renaiedu.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.renaiedu.views.recyclerview.callback.PullToRefreshListener;

/**
 * 可下拉刷新的列表: 第 0 行是刷新头, 数据从第 1 行起(点击位置因此比数据下标大 1);
 * 在顶部向下拉超过 80dp 时刷新, 滑到底时加载更多. 打开 displayLastRefreshTime 后, 刷新头显示上次刷新的时间.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private static final int PULL_DP = 80;
    private PullToRefreshListener mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mDisplayLastRefreshTime;
    /**
     * Set by onRefresh and cleared by setRefreshComplete; while it is true, load-more does not
     * start.
     */
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private long mLastRefreshTime;
    /**
     * Y of an ACTION_DOWN made while the list was at its top, or -1 when no pull is being tracked.
     */
    private float mDownY = -1;
    private final TextView mHeader;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        mHeader.setText("下拉刷新");
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only when a downward scroll has reached the bottom, so resting at the end
                // or scrolling up does not load again.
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
     * 由代码发起一次刷新 (正在刷新时也重新加载, 例如换了班级)
     */
    public void onRefresh() {
        // Without a listener nothing changes, not even the header text.
        if (mListener == null) {
            return;
        }
        mHeader.setText("正在刷新");
        mRefreshing = true;
        mListener.onRefresh();
    }

    public void setRefreshComplete() {
        mRefreshing = false;
        mLastRefreshTime = System.currentTimeMillis();
        // Shows the completion time as hours:minutes when enabled, otherwise restores the pull
        // hint.
        mHeader.setText(mDisplayLastRefreshTime ? "上次刷新 " + DateFormat.format("HH:mm", mLastRefreshTime) : "下拉刷新");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter must not be null. getAdapter afterwards returns the wrapper, so data changes
        // should be notified on the adapter passed in, whose observer forwards them.
        super.setAdapter(new HeaderAdapter(adapter));
    }

    /** 在数据行前加一行刷新头 */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Lets the header share the view-type space with the inner adapter, which must not return
         * this value.
         */
        private static final int HEADER = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> mInner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // Each inner notification is sent on with its positions moved down one, past the
            // header, e.g. an insert at inner 0 becomes an insert at 1.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER) {
                // The single header view may still be attached to an earlier holder's parent; a
                // view can have only one parent, so it is detached before reuse.
                if (mHeader.getParent() != null) {
                    ((ViewGroup) mHeader.getParent()).removeView(mHeader);
                }
                return new ViewHolder(mHeader) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position 0 is the header, which needs no binding; row n binds inner item n - 1.
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }
    }

    public void setLoadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only if the list cannot scroll up, meaning it is already at the
                // top.
                mDownY = canScrollVertically(-1) ? -1 : e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DP * getResources().getDisplayMetrics().density;
                // A pull counts when the finger ends more than 80dp below the down point. At
                // density 2 that is 160px, so a press at 100 lifted at 300 refreshes. A refresh
                // starts even while one is already running.
                if (mPullRefreshEnabled && mDownY >= 0 && e.getY() - mDownY > pull) {
                    onRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
