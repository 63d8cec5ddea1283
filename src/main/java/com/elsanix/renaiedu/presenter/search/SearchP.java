/*
 * Stores each user's recent search keywords and runs keyword searches over the network. The
 * history is kept as a JSON array string in one SearchHomeBean row per user, keyed by user id, in
 * the local "searchHistory" database. Each history method runs on a new background thread and
 * delivers the resulting list by posting it on the default EventBus, so a subscriber for List
 * results is needed to see it. Saving and clearing share HISTORY_LOCK so their read-modify-write
 * steps do not interleave. search instead hands its result to the SearchListener passed in.
 */
package com.elsanix.renaiedu.presenter.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.beans.home.SearchBean;
import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.beans.home.SearchHomeBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索的数据
 *
 */
public class SearchP extends PresenterBase {

	/**
	 * Taken by cleanHistory and saveSearHistory, each of which runs on its own thread. It is
	 * static, so the lock holds across every SearchP instance.
	 */
	private static final Object HISTORY_LOCK = new Object();



	/**
	 * Reads userId's history off the calling thread and posts it as a List<SearchHistoryBean>.
	 * Nothing is posted when no row exists or its JSON is empty, so subscribers keep whatever they
	 * showed before.
	 */
	public void getSearchHistory(final String userId){

		new Thread(new Runnable() {
			@Override
			public void run() {


				DbUtils dbUtils = DbUtils.create(MUtils.getMUtils().getApplication(), "searchHistory");
				try {
					// The user id is the row's primary key, and one row holds that user's whole
					// history.
					SearchHomeBean searchHomeBean = dbUtils.findById(SearchHomeBean.class, userId);
					if (searchHomeBean==null) {

						return;
					}

					String jsonUserInfo = searchHomeBean.getJsonString();

					if (TextUtils.isEmpty(jsonUserInfo)) {
						return;
					}

					// The row holds the list as a JSON array string, which is parsed back into
					// beans here.
					List<SearchHistoryBean> searchHistoryBeanArrayList = JSON.parseArray(jsonUserInfo, SearchHistoryBean.class);
					EventBus.getDefault().post(searchHistoryBeanArrayList);
				} catch (DbException e) {
					// A database failure is only logged, and no event is posted.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Deletes the user's history row, then posts an empty list so subscribers clear their view.
	 */
	public void cleanHistory(final String userId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (HISTORY_LOCK) {
				DbUtils dbUtils = DbUtils.create(MUtils.getMUtils().getApplication(), "searchHistory");
				try {
					dbUtils.deleteById(SearchHomeBean.class,userId);
					List<SearchHistoryBean> searchHistoryBeanArrayList = new ArrayList<SearchHistoryBean>();
					EventBus.getDefault().post(searchHistoryBeanArrayList);
				} catch (DbException e) {
					e.printStackTrace();
				}
				}
			}
		}).start();
	}

	/**
	 * Moves searchKey to the front of the user's history, keeps at most five entries, saves the
	 * result and posts the new list. For example, with history [a,b,c,d,e], the key c gives
	 * [c,a,b,d,e] and the key f gives [f,a,b,c,d].
	 */
	public void saveSearHistory(final String userId,final String searchKey){

		// Built on the calling thread and final so the runnable can capture it.
		final SearchHistoryBean searchHistoryBean = new SearchHistoryBean(searchKey);
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (HISTORY_LOCK) {
				DbUtils dbUtils = DbUtils.create(MUtils.getMUtils().getApplication(), "searchHistory");
				try {
					SearchHomeBean searchHomeBean = dbUtils.findById(SearchHomeBean.class, userId);
					// When there is no row or its JSON is empty, a new one-entry history is
					// started and a new row is inserted.
					if (searchHomeBean==null||TextUtils.isEmpty(searchHomeBean.getJsonString())) {
						List<SearchHistoryBean> searchHistoryBeanArrayList2 = new ArrayList<SearchHistoryBean>();
						searchHistoryBeanArrayList2.add(searchHistoryBean);

						SearchHomeBean searchHomeBean2 = new SearchHomeBean();
						searchHomeBean2.setUserId(userId);
						searchHomeBean2.setJsonString(JSON.toJSONString(searchHistoryBeanArrayList2));
						dbUtils.save(searchHomeBean2);
						//更新视图
						EventBus.getDefault().post(searchHistoryBeanArrayList2);

						return;
					}

					String jsonUserInfo = searchHomeBean.getJsonString();
					List<SearchHistoryBean> searchHistoryBeanArrayList = JSON.parseArray(jsonUserInfo, SearchHistoryBean.class);
					Iterator<SearchHistoryBean> iterator = searchHistoryBeanArrayList.iterator();
					// Drops every earlier copy of the same key, compared with TextUtils.equals, so
					// the key appears only once after it is re-added at the front.
					while (iterator.hasNext()) {
						SearchHistoryBean next = iterator.next();
						if (TextUtils.equals(next.getSearchKey(), searchKey)) {
							iterator.remove();
						}
					}

					// The newest search always goes first.
					searchHistoryBeanArrayList.add(0,searchHistoryBean);
					if (searchHistoryBeanArrayList.size()>5) {
						// Keeps the first five entries, so the oldest ones fall off the end.
						searchHistoryBeanArrayList = searchHistoryBeanArrayList.subList(0, 5);
					}

					searchHomeBean.setJsonString(JSON.toJSONString(searchHistoryBeanArrayList));
					// Writes the changes back to the existing row that was found by user id.
					dbUtils.saveOrUpdate(searchHomeBean);

					//更新视图
					EventBus.getDefault().post(searchHistoryBeanArrayList);
				} catch (DbException e) {
					e.printStackTrace();
				}
				}
			}
		}).start();
	}

    /**
     * 搜索
     */
    public void search(final SearchListener searchListener, String userId, String keyword, String type) {

        // The request carries type, keyword, userId, and MyApplication.isUserType turned into
        // text.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
		params.put("userType", MyApplication.isUserType+"");
        params.put("keyword", keyword);
        params.put("userId", userId);
        // Both server status errors and transport failures reach searchListener.onError. Only the
        // message is passed on, and the status code is dropped.
        NetworkUtils.getNetworkUtils().search(params, new DataCallback<SearchBean.DataBean>() {
            @Override
            public void onStatusError(String code, String message) {
                searchListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                searchListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(SearchBean.DataBean dataBean, int id) {
                searchListener.searchSuccess(dataBean);
            }
        });
    }

    /**
     * Receives either the search result bean or an error message from search.
     */
    public interface SearchListener {
		void onError(String msg);

		void searchSuccess(SearchBean.DataBean dataBean);
	}

	public interface SearchHistoryListener {

		void searchHistorySuccess(List<SearchHistoryBean> searchHistoryBeen);
	}
}
