/*
 * Lists the user's saved search keys and shows a clean-history button only while that list has
 * entries. prepareData asks SearchP for the history, and the list arrives as an EventBus event on
 * the main thread, where it replaces the adapter data. Each notifyDataSetChanged runs a data
 * observer that shows or hides the clean button from the current list. The clean button calls
 * SearchP.cleanHistory, and the list on screen changes only when a new history event arrives.
 */
package com.elsanix.renaiedu.ui.home.serach;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.presenter.search.SearchP;
import com.elsanix.renaiedu.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerachHistoryFragment extends BaseFragment {
    @ViewInject(R.id.rv_history)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.clean_history)
    View cleanHistory;
    private SearchP mSearchP;
    private Adapter mAdapter;
    /**
     * Starts empty rather than null so the observer's isEmpty check works before the first event.
     */
    private List<SearchHistoryBean> mHistoryBeen = new ArrayList<>();

    /**
     * Runs on each notifyDataSetChanged; an empty list hides the clean button and one or more
     * entries show it.
     */
    private RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mHistoryBeen.isEmpty()) {
                cleanHistory.setVisibility(View.GONE);
            } else {
                cleanHistory.setVisibility(View.VISIBLE);
            }
            super.onChanged();
        }
    };

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout is not attached to the container here.
        view = inflater.inflate(R.layout.fragment_search_history, null);

    }

    @Override
    protected void setControlBasis() {
        initRv();
        // Registered after initRv, so an incoming history event finds the adapter already built.
        EventBus.getDefault().register(this);
    }

    private void initRv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a dm005 gap under every history row.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm005);
            }
        });
        mAdapter = new Adapter(getContext(), R.layout.ui_search_history_listitem);
        // Registered before setAdapter and before any data arrives, so the first update already
        // sets the button's visibility.
        mAdapter.registerAdapterDataObserver(mObserver);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.clean_history)
    public void cleanHistoryClick(View view) {
        // Clears the saved history for the current user, and the list updates only through a later
        // history event.
        mSearchP.cleanHistory(UserManager.getInstance().getC());
    }

    /**
     * Delivered on the main thread because the handler updates the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchHistoryEvent(List<SearchHistoryBean> been) {
        // Replaces the reference, so the observer checks the newly received list.
        mHistoryBeen = been;
        notifyData(mHistoryBeen);
    }


    @Override
    protected void prepareData() {
        mSearchP = new SearchP();
        mSearchP.getSearchHistory(UserManager.getInstance().getC());
    }

    @Override
    public void onDestroy() {
        // Removes the observer and the event registration added during setup.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void notifyData(List<SearchHistoryBean> list) {
        mAdapter.setDataArray(list);
        // Triggers the observer, which updates the clean button for the new list.
        mAdapter.notifyDataSetChanged();
    }

    class Adapter extends CommonAdapter<SearchHistoryBean> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SearchHistoryBean searchHistoryBean, int position) {
            holder.setText(R.id.tv_search_item, searchHistoryBean.getSearchKey());
        }
    }
}
