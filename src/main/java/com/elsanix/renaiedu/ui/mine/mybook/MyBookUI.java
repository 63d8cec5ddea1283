/*
 * Shows the current user's books in a two-column grid and opens UnitUI for the tapped book's id.
 * prepareData creates MyBookP and loads the list once, with parameters built by NetParamsUtils
 * from the user's C value; there is no pull-to-refresh or paging. onLoadSuccess replaces mDatas
 * with the returned list and hands the same list to the adapter, so click positions index the
 * shown data. The error and load-over callbacks take no action.
 */
package com.elsanix.renaiedu.ui.mine.mybook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.my.MyBookBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.mine.MyBookP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.reading.UnitUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的 书本
 */
@ContentView(R.layout.ui_mybook)
public class MyBookUI extends BaseUI implements View.OnClickListener, BaseNetLoadListener<MyBookBean.DataBean> {


    @ViewInject(R.id.gv_mybook)
    RecyclerView gv_mybook;
    private BookAdapter mAdapter;
    /**
     * Starts as an empty list, so a click before the first load indexes a non-null list. It is
     * replaced by the server's list in onLoadSuccess.
     */
    private List<MyBookBean.DataBean.BookBean> mDatas = new ArrayList<>();
    private MyBookP mP;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.my_book));
        initRv();
    }

    private void initRv() {
        // Two equal columns per row.
        gv_mybook.setLayoutManager(new GridLayoutManager(this, 2));
        gv_mybook.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell, including those in the first row, gets a top gap of dimen dm020.
                outRect.top = Utils.getUtils().getDimen(R.dimen.dm020);
            }
        });
        mAdapter = new BookAdapter(this, R.layout.ui_mybook_listitem);
        gv_mybook.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mDatas, which is the same list the adapter displays.
                UnitUI.start(MyBookUI.this,mDatas.get(position).getBookId());
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MyBookUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        mP = new MyBookP(this);
        // A single request with the refresh flag set; nothing reloads it later in this screen.
        initData();
    }

    private void initData() {
        Map<String, String> params = NetParamsUtils.getMyBookListParams(UserManager.getInstance().getC());
        mP.load(params, true);
    }


    @Override
    public void onLoadSuccess(MyBookBean.DataBean dataBean) {
        // Both the field and the adapter get the same list object, keeping click positions aligned
        // with what is shown.
        mDatas = dataBean.getBook();
        mAdapter.setDataArray(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadErrorMsg(String errorMsg) {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Binds each book's name and cover image only; item clicks are handled by the listener set in
     * initRv.
     */
    private class BookAdapter extends CommonAdapter<MyBookBean.DataBean.BookBean> {

        public BookAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, MyBookBean.DataBean.BookBean strings, int position) {
            holder.setText(R.id.tv_my_book_name,strings.getBookName());
            holder.loadImg(R.id.iv_my_book_image,strings.getPicUrl());
        }
    }
}
