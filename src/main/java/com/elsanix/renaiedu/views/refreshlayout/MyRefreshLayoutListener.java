/*
 * Callback pair that a refresh layout calls for pull-to-refresh and for load-more.
 */
package com.elsanix.renaiedu.views.refreshlayout;

import android.view.View;

/**
 * 下拉刷新和上拉加载的回调
 */
public interface MyRefreshLayoutListener {
    void onRefresh(View refreshLayout);

    void onLoadMore(View refreshLayout);
}
