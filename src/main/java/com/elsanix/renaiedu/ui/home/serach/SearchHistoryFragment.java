/*
 * Shows the user's past search keys in a vertical list. prepareData creates a SearchP and asks for
 * the history for UserManager's getC value. The result arrives on the main thread as a List posted
 * on the EventBus, and it replaces the adapter's data. A data observer hides the clear-history
 * view whenever the stored list is empty. Tapping a row hands its key back to the hosting SearchUI
 * through search.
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
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.home.SearchHistoryBean;
import com.elsanix.renaiedu.presenter.search.SearchP;
import com.elsanix.renaiedu.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends BaseFragment {

    @ViewInject(R.id.rv_history)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.clean_history)
    View cleanHistory;

    /**
     * Starts empty and is replaced whole by each history event; the observer reads this field, not
     * the adapter, to decide the clear button's visibility.
     */
    private List<SearchHistoryBean> mHistoryBeen = new ArrayList<>();
    private Adapter mAdapter;
    private SearchP mSearchP;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_search_history, null);
    }

    @Override
    protected void setControlBasis() {
        initRv();
        EventBus.getDefault().register(this);
    }

    /**
     * Only true is passed to the base class; a false hint is dropped, so the base never sees the
     * fragment become hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Runs on each notifyDataSetChanged. It is registered in initRv and unregistered in onDestroy.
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

    private void initRv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a dm005 gap under every row.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm005);
            }
        });
        mAdapter = new Adapter(getContext(), R.layout.ui_search_history_listitem);
        mAdapter.registerAdapterDataObserver(mObserver);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The key comes from the adapter's current data at the clicked position, and the
                // cast requires the fragment to be hosted in SearchUI, otherwise a
                // ClassCastException is thrown.
                String searchKey = mAdapter.getDatas().get(position).getSearchKey();
                ((SearchUI) getActivity()).search(searchKey, 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @OnClick(R.id.clean_history)
    public void cleanHistoryClick(View v) {
        // Clears with the same user value used to load the history; mSearchP must already have
        // been created by prepareData.
        mSearchP.cleanHistory(UserManager.getInstance().getC());

    }


    /**
     * EventBus matches on the raw List type, so the element type is not checked when an event is
     * delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchHistoryEvent(List<SearchHistoryBean> event) {
        // The field is set before notifying, so the observer sees the new list.
        mHistoryBeen = event;
        notifyData(mHistoryBeen);
    }

    @Override
    protected void prepareData() {
        mSearchP = new SearchP();
        // The history is not returned here; it arrives later through onSearchHistoryEvent.
        mSearchP.getSearchHistory(UserManager.getInstance().getC());
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initRv and setControlBasis.
        mAdapter.unregisterAdapterDataObserver(mObserver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Replaces the adapter's rows; the clear button's visibility still follows mHistoryBeen, not
     * this argument.
     */
    public void notifyData(List<SearchHistoryBean> data) {
        mAdapter.setDataArray(data);
        mAdapter.notifyDataSetChanged();
    }

    class Adapter extends CommonAdapter<SearchHistoryBean> {

        public Adapter(Context mContext, int mLayoutId) {
            super(mContext, mLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, SearchHistoryBean searchHistoryBean, int position) {
            holder.setText(R.id.tv_search_item, searchHistoryBean.getSearchKey());
        }
    }

}
