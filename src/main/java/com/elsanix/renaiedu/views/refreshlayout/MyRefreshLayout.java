/*
 * A SwipeRefreshLayout that is its own refresh listener and adds load-more for a RecyclerView
 * child. When the list has rows and cannot scroll further down, either after a scroll or after any
 * layout pass, it asks the listener for more. mLoadingMore stays set until loadMoreComplete, so
 * repeated layout passes start only one load at a time. A refresh turns load-more back on.
 */
package com.elsanix.renaiedu.views.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 刷新布局: 下拉刷新, 里面的 RecyclerView 滑到底或没有填满时加载更多
 */
public class MyRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private MyRefreshLayoutListener mListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mLoadingMore;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
        mListener = listener;
    }

    public void setIsLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /**
     * 不分页的列表: 关掉加载更多
     */
    public void disableIsLoadingMoreState() {
        mLoadingMore = false;
        mLoadingMoreEnabled = false;
    }

    /**
     * 显示刷新并回调 onRefresh; 刷新后又可以加载更多
     */
    public void beginRefreshing() {
        // setRefreshing alone does not call the refresh listener, so onRefresh is called directly.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, undoing disableIsLoadingMoreState, before the listener reloads.
        mLoadingMoreEnabled = true;
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only RecyclerView children get load-more hooks; the listeners are added once for each
        // added view.
        if (child instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) child;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy 为 0: 布局后显示的行变了, 列表没有填满时也接着加载
                    if (dy >= 0) {
                        loadMoreAtEnd(list);
                    }
                }
            });
            // 新的一页布局后底部已在屏幕上 (显示的行可能没变, 也没有滑动): 接着加载
            list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadMoreAtEnd(list);
                }
            });
        }
    }

    private void loadMoreAtEnd(RecyclerView list) {
        // An empty list is skipped, because with no rows it cannot scroll and would otherwise ask
        // for more at once.
        if (list.getChildCount() > 0 && !list.canScrollVertically(1)) {
            loadMore();
        }
    }

    private void loadMore() {
        // Not started while disabled, while a refresh is showing, or while an earlier load is
        // unfinished.
        if (mLoadingMoreEnabled && !mLoadingMore && !isRefreshing() && mListener != null) {
            mLoadingMore = true;
            mListener.onLoadMore(this);
        }
    }
}
