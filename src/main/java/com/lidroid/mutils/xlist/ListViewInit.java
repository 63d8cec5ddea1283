/*
 * Wires a SwipeRefreshLayout and, when the child is an AbsListView, scroll-to-end paging to one
 * OnLoadListener. Pulling to refresh reloads page 1, and reaching the last row requests the next
 * page. init must run before setRefreshing, which uses the layout stored there.
 */
package com.lidroid.mutils.xlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.List;

public class ListViewInit{


	/**
	 * 下拉刷新
	 * @param 滑动layout
	 * @param 列表控件
	 */
	public void init(final SwipeRefreshLayout srlayout,ViewGroup vieg)
	{
		srl=srlayout;
		srlayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		srlayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				ListViewInit.this.onLoad();
			}
		});
		if(vieg instanceof AbsListView)
		{
			((AbsListView)vieg).setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
					// Paging only happens when the rows overflow the view. blScroll lets each
					// arrival at the bottom trigger a single load and is reset once the user
					// scrolls away.
					if (totalItemCount > visibleItemCount) {
						if((firstVisibleItem + visibleItemCount) == totalItemCount) {
							if (!blScroll) {
									blScroll=true;
									// The page advances even when the listener is skipped.
									page++;
									srlayout.setRefreshing(true);
								// A list set but empty stops further page loads, while a null list
								// still allows them.
								if(onLoadListener!=null&&(list==null||list.size()>0))
									onLoadListener.onLoad(page);
							}
						}
						else
							blScroll=false;
					}
				}
			});
		}
	}

	//当前页码
	private int page=1;
	
	private SwipeRefreshLayout srl;
	
	public void setOnLoadListener(OnLoadListener listener){onLoadListener=listener;}
	private OnLoadListener onLoadListener;
	public static interface OnLoadListener {public void onLoad(int page);}
	
	public void setList(List<?> lt){list=lt;}
	private boolean blScroll=false;
	private List<?> list;
	
	public void onLoad()
	{
		// A refresh always restarts at page 1, so the next bottom load asks for page 2.
		page=1;
		if(onLoadListener!=null)
			onLoadListener.onLoad(page);
	}
	
	public void setRefreshing()
	{
		srl.setRefreshing(false);
	}
}
