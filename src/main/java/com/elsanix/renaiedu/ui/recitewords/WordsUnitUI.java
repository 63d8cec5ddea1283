/*
 * Lists the units of the book passed in as the bookId and bookName extras, in a two-column grid
 * showing each unit's name and description. It loads pages of 5 units through WordsUnitP. Tapping
 * a unit opens ReciteWordsUI with that unit and this screen's book. Refresh and load-more follow
 * the same pattern as the course screen, and each success rebinds the adapter to the response's
 * unit list.
 */
package com.elsanix.renaiedu.ui.recitewords;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.reading.UnitBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_words_unit_ui)
public class WordsUnitUI extends BaseUI implements MyRefreshLayoutListener, BaseNetLoadListener<UnitBean.DataBean>
        , MultiItemTypeAdapter.OnItemClickListener {
    @ViewInject(R.id.words_unit_refresh)
    private MyRefreshLayout mRefresh;
    @ViewInject(R.id.words_unit_list)
    private RecyclerView mListView;
    private List<UnitBean.DataBean.UnitListBean> mLists;
    private CommonAdapter mAdapter;
    private Map<String, String> mParams;
    private WordsUnitP mWordsUnitP;
    /**
     * Defaults to 0 when the extra is missing; it is sent as the bookId parameter and passed on to
     * ReciteWordsUI.
     */
    private int mBookId;
    private String mBookName;//书本名字

    @Override
    protected void setControlBasis() {
        setTitle("选择单元");
        mWordsUnitP = new WordsUnitP(this);
        mBookId = getIntent().getIntExtra("bookId", 0);
        // The book name is not used in requests; it is only passed on to ReciteWordsUI.
        mBookName = getIntent().getStringExtra("bookName");
        mLists = new ArrayList<>();
        mRefresh.setMyRefreshLayoutListener(this);
        mListView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each cell shows the unit's name and its description.
        mAdapter = new CommonAdapter<UnitBean.DataBean.UnitListBean>(this, R.layout.item_word_unit_list) {
            @Override
            public void convert(ViewHolder holder, UnitBean.DataBean.UnitListBean bean, int position) {
                holder.setText(R.id.unit_chs, bean.getUnitName());
                holder.setText(R.id.unit_en, bean.getUnitDescription());
            }

        };
        mAdapter.setOnItemClickListener(this);
        mAdapter.setDataArray(mLists);
        mListView.setAdapter(mAdapter);


    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        mParams = new HashMap<>();
        // The book id is sent as text, for example 7 becomes "7", and "limit" sets 5 units per
        // page.
        mParams.put("bookId", String.valueOf(mBookId));
        mParams.put("limit", "5");
        mWordsUnitP.load(mParams, true);


    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The tapped position indexes mLists, the list the adapter currently shows.
        ReciteWordsUI.start(this, mLists.get(position).getUnitId(), mLists.get(position).getUnitName(), mBookId, mBookName);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private void initListData() {
        // The null check covers the case where onLoadSuccess stored a null unit list.
        if (mLists != null) {
            mLists.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadSuccess(UnitBean.DataBean dataBean) {
        // Replaces the list reference with the response's unit list instead of adding to the old
        // one.
        mLists = dataBean.getUnitList();
        mAdapter.setDataArray(mLists);
        mAdapter.notifyDataSetChanged();
        // Both indicators are ended because either a refresh or a load-more may have started this
        // load.
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadErrorMsg(String msg) {
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {
        initListData();
        // Passing true makes the presenter replace its data with the first page.
        mWordsUnitP.load(mParams, true);
    }

    @Override
    public void onLoadMore(View view) {
        // With no more pages, the indicator is ended after 1000 ms and load-more is switched off.
        if (mWordsUnitP.isLodeMore()) {
            mWordsUnitP.load(mParams, false);
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.loadMoreComplete();
                    mRefresh.setIsLoadingMoreEnabled(false);
                }
            }, 1000);
        }
    }
}
