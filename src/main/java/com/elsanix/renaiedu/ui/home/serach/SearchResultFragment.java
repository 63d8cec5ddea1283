/*
 * Shows search results as one vertical list that mixes section headers and rows. prepareData
 * registers with the EventBus, and onSearchEvent then receives the sticky SearchBean.DataBean,
 * including one posted before registration. handlerData flattens its book, classroom and
 * audio-download lists into SearchResultBean entries, with a header put before each non-empty
 * group. The four delegates added to the MultiItemTypeAdapter render those entries, and an
 * observer shows the empty view when no entries remain.
 */
package com.elsanix.renaiedu.ui.home.serach;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.search.MoreAdapter;
import com.elsanix.renaiedu.adapter.search.SearchAudioAdapter;
import com.elsanix.renaiedu.adapter.search.SearchBookAdapter;
import com.elsanix.renaiedu.adapter.search.SearchVideoAdapter;
import com.elsanix.renaiedu.beans.home.SearchBean;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索结果展示
 */

public class SearchResultFragment extends BaseFragment {

    @ViewInject(R.id.rv_search)
    RecyclerView rv_search;

    @ViewInject(R.id.search_empty)
    View search_empty;

    /**
     * A multi-type adapter whose rows are drawn by the four delegates added in initRv.
     */
    private MultiItemTypeAdapter<SearchBean.DataBean.SearchResultBean> mAdapter;
    /**
     * The last flattened result list handed to the adapter.
     */
    private List<SearchBean.DataBean.SearchResultBean> mResultBeanList;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.search_result_fragment, null);
    }

    @Override
    protected void setControlBasis() {
        initRv();
    }


    private void initRv() {
        rv_search.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MultiItemTypeAdapter<>(getContext());
        mAdapter.addItemViewDelegate(new MoreAdapter());
        mAdapter.addItemViewDelegate(new SearchAudioAdapter());
        mAdapter.addItemViewDelegate(new SearchBookAdapter());
        mAdapter.addItemViewDelegate(new SearchVideoAdapter());
        // Shows view_empty when the adapter's data is null or empty, as EmptyUtils checks it, and
        // hides it otherwise.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (EmptyUtils.isEmpty(mAdapter.getDatas())) {
                    findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_empty).setVisibility(View.GONE);
                }
            }
        });
        rv_search.setAdapter(mAdapter);

    }

    /**
     * Sticky delivery also replays the latest result posted before registration; with no
     * threadMode the handler runs on the posting thread, or on the registering thread for a
     * replay.
     */
    @Subscribe(sticky = true)
    public void onSearchEvent(SearchBean.DataBean event) {
        mResultBeanList = handlerData(event);
        notify(mResultBeanList);
    }

    /**
     * Overloads Object.notify by its parameter; it replaces the data and fires the empty-view
     * observer.
     */
    private void notify(List<SearchBean.DataBean.SearchResultBean> data) {
        mAdapter.setDataArray(data);
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Like the history fragment, only a true hint is passed to the base class.
        if (isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Example: 2 books, no classrooms and 1 audio give [head 1, book, book, head 3, audio], 5
     * entries; if all three lists are empty, the list is empty and the empty view appears.
     */
    private List<SearchBean.DataBean.SearchResultBean> handlerData(SearchBean.DataBean dataBean) {
        List<SearchBean.DataBean.SearchResultBean> beanList = new ArrayList<>();
        List<SearchBean.DataBean.TBookInfoBean> tBookInfoBeen = dataBean.gettBookInfo();
        if (!EmptyUtils.isEmpty(tBookInfoBeen)) {
            // This flag adds the group header only before the first book.
            boolean isHand = false;
            for (SearchBean.DataBean.TBookInfoBean bookInfoBean : tBookInfoBeen) {
                if (!isHand) {
                    isHand = true;
                    SearchBean.DataBean.SearchResultBean searchResultBean = new SearchBean.DataBean.SearchResultBean();
                    searchResultBean.setHead(true);
                    // Head type and row type share the numbers 1 for books, 2 for classrooms and 3
                    // for audio.
                    searchResultBean.setHeadType(1);
                    beanList.add(searchResultBean);
                }
                SearchBean.DataBean.SearchResultBean searchResultBean = new SearchBean.DataBean.SearchResultBean();
                searchResultBean.setTBookInfoBean(bookInfoBean);
                searchResultBean.setType(1);
                beanList.add(searchResultBean);
            }
        }
        // Classrooms follow books, with their own header of type 2.
        List<SearchBean.DataBean.ClassRoomBean> classRoomBean = dataBean.getClassRoom();
        if (!EmptyUtils.isEmpty(classRoomBean)) {
            boolean isHead = false;
            for (SearchBean.DataBean.ClassRoomBean bean : classRoomBean) {
                if (!isHead) {
                    isHead = true;
                    SearchBean.DataBean.SearchResultBean searchResultBean = new SearchBean.DataBean.SearchResultBean();
                    searchResultBean.setHead(true);
                    searchResultBean.setHeadType(2);
                    beanList.add(searchResultBean);
                }
                SearchBean.DataBean.SearchResultBean searchResultBean = new SearchBean.DataBean.SearchResultBean();
                searchResultBean.setClassRoomBean(bean);
                searchResultBean.setType(2);
                beanList.add(searchResultBean);
            }

        }
        // Audio downloads come last, with header type 3.
        List<SearchBean.DataBean.TAudioDownloadsBean> tAudioDownloads = dataBean.gettAudioDownloads();
        if (!EmptyUtils.isEmpty(tAudioDownloads)) {
            boolean isHead = false;
            for (SearchBean.DataBean.TAudioDownloadsBean bean : tAudioDownloads) {
                if (!isHead) {
                    isHead = true;
                    SearchBean.DataBean.SearchResultBean searchResultBean = new SearchBean.DataBean.SearchResultBean();
                    searchResultBean.setHead(true);
                    searchResultBean.setHeadType(3);
                    beanList.add(searchResultBean);
                }
                SearchBean.DataBean.SearchResultBean searchResultBean = new SearchBean.DataBean.SearchResultBean();
                searchResultBean.setAudioDownloadsBean(bean);
                searchResultBean.setType(3);
                beanList.add(searchResultBean);
            }
        }
        return beanList;
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in prepareData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void prepareData() {
        // Registering here triggers delivery of any sticky result already posted.
        EventBus.getDefault().register(this);

    }


}
