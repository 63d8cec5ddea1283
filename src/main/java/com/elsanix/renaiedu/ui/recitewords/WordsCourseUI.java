/*
 * Shows books in a two-column grid. It loads pages of 14 books of type 2 through WordsCourseP, and
 * tapping a book opens WordsUnitUI with its id and name. A pull-to-refresh clears the grid and
 * reloads the first page. A load-more fetches the next page while the presenter reports more;
 * otherwise, after one second, it ends the indicator and disables load-more. Each successful load
 * rebinds the adapter to the book list in the response.
 */
package com.elsanix.renaiedu.ui.recitewords;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.reading.CourseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.reading.CourseP;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_words_course_ui)
public class WordsCourseUI extends BaseUI implements MyRefreshLayoutListener, BaseNetLoadListener<CourseBean.DataBean>
        , MultiItemTypeAdapter.OnItemClickListener, CourseP.CourseListener {

    @ViewInject(R.id.words_course_refresh)
    private MyRefreshLayout mRefresh;
    @ViewInject(R.id.words_course_list)
    private RecyclerView mListView;
    /**
     * This is the list the adapter shows; onLoadSuccess swaps it for the response's list, so click
     * positions index the latest data.
     */
    private List<CourseBean.DataBean.BookListBean> mLists;
    private CommonAdapter mCourseAdapter;
    private WordsCourseP mCourseP;
    private Map<String, String> mParams;

    @Override
    protected void setControlBasis() {
        setTitle("单词背诵");
        mCourseP = new WordsCourseP(this);
        mLists = new ArrayList<>();
        mRefresh.setMyRefreshLayoutListener(this);
        mListView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each cell shows the book name and an image loaded from the book's picture URL.
        mCourseAdapter = new CommonAdapter<CourseBean.DataBean.BookListBean>(this, R.layout.item_word_course_list) {
            @Override
            public void convert(ViewHolder holder, CourseBean.DataBean.BookListBean bean, int position) {
                holder.setText(R.id.course_name, bean.getBookName());
                UIUtils.loadCommentImg((ImageView) holder.getView(R.id.course_iv), bean.getPicUrl());
            }
        };
        mCourseAdapter.setOnItemClickListener(this);
        mCourseAdapter.setDataArray(mLists);
        mListView.setAdapter(mCourseAdapter);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        // The parameters are built once and reused for every refresh and load-more; "limit" sets
        // 14 books per page.
        mParams = new HashMap<>();
        mParams.put("type", "2");
        mParams.put("limit", "14");
        // Passing true loads the first page, so the presenter replaces its data.
        mCourseP.load(mParams, true);
    }

    private void initListData() {
        // Clears the grid before the refresh request so old books don't show until the response
        // arrives.
        mLists.clear();
        mCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, WordsUnitUI.class);
        // The position indexes mLists, the same list the adapter is showing.
        intent.putExtra("bookId", mLists.get(position).getBookId());
        intent.putExtra("bookName", mLists.get(position).getBookName());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onLoadSuccess(CourseBean.DataBean dataBean) {
        // Replaces the list reference with the response's book list instead of adding to the old
        // one.
        mLists=dataBean.getBookList();
        mCourseAdapter.setDataArray(mLists);
        mCourseAdapter.notifyDataSetChanged();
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
        // A failed load also ends both indicators, so neither spinner stays active.
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {
        initListData();
        mCourseP.load(mParams, true);
    }

    @Override
    public void onLoadMore(View view) {
        // With no more pages, the indicator is ended after 1000 ms and load-more is switched off.
        if(mCourseP.isLodeMore()) {
            mCourseP.load(mParams, false);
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
