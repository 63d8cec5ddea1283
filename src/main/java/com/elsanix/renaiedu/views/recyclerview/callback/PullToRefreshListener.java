/*
 * Callbacks for a pull-down refresh and for loading the next page.
 */
package com.elsanix.renaiedu.views.recyclerview.callback;

/**
 * 下拉刷新和滑到底加载更多的回调
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
