/*
 * Lists homework already assigned, for one class at a time chosen from the "stuClasses" list.
 * prepareData selects the first class, and checkClass triggers a pull-to-refresh. onRefresh writes
 * that class id into the shared params and asks HistoryWorkP for the first page. onLoadMore
 * requests the next page with the same params. Results arrive in onLoadSuccess, which replaces the
 * adapter rows, and tapping a row opens StatisticalDataUI.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.work.HistoryWorkBean;
import com.elsanix.renaiedu.beans.work.ThcClassListBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopTopRightList;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.views.recyclerview.PullToRefreshRecyclerView;
import com.elsanix.renaiedu.views.recyclerview.callback.PullToRefreshListener;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史作业
 */
@ContentView(R.layout.activity_history_work_ui)
public class HistoryWorkUI extends BaseUI implements BaseNetLoadListener<HistoryWorkBean.DataBean>, PullToRefreshListener {

    @ViewInject(R.id.history_list)
    private PullToRefreshRecyclerView mListView;
    /**
     * Shared by refresh and load-more. limit is fixed at 10 and type at 2, and stuClass is
     * rewritten on each refresh.
     */
    private Map<String, String> params;
    private HistoryWorkP mHistoryWorkP;
    private List<HistoryWorkBean.DataBean.WorkListBean> mListData;
    private CommonAdapter<HistoryWorkBean.DataBean.WorkListBean> mAdapter;
    private int mStuClass;
    private List<ThcClassListBean.DataBean.ClassListBean> mClassList;
    private List<String> mClassListStr;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.home_work_history));
        mClassList = (List<ThcClassListBean.DataBean.ClassListBean>) getIntent().getSerializableExtra("stuClasses");
        mHistoryWorkP = new HistoryWorkP(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setPullRefreshEnabled(true);
        mListView.setLoadingMoreEnabled(true);
        mListView.displayLastRefreshTime(true);
        mListView.setPullToRefreshListener(this);
    }

    @Override
    protected void prepareData() {
        mClassListStr = new ArrayList<>();
        // Names are kept in the same order as mClassList, so popup index i maps to
        // mClassList.get(i).
        for (ThcClassListBean.DataBean.ClassListBean class1 : mClassList) {
            mClassListStr.add(class1.getClassName());
        }
        params = new HashMap<>();
        params.put("limit", "10");
        params.put("type", "2");
        // Index 0 requires at least one class in the list.
        checkClass(0);
        mListData = new ArrayList<>();
        mAdapter = new CommonAdapter<HistoryWorkBean.DataBean.WorkListBean>(this, R.layout.item_history_work_item_ui, mListData) {
            @Override
            protected void convert(ViewHolder holder, HistoryWorkBean.DataBean.WorkListBean workListBean, int position) {
                holder.setText(R.id.work_name, workListBean.getWorkName());
                holder.setText(R.id.class_name, workListBean.getClassName());
                // Type 1 shows as reciting words; any other value shows as practice.
                if (workListBean.getType() == 1) {
                    holder.setText(R.id.type_work, "背单词");
                }else {
                    holder.setText(R.id.type_work, "做练习");
                }
                holder.setText(R.id.work_date, workListBean.getAssignTime());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is shifted down by one before indexing mListData, so the
                // row at position 1 maps to mListData.get(0).
                StatisticalDataUI.start(HistoryWorkUI.this,0, mListData.get(position - 1).getWorkId(), mListData.get(position - 1).getTeacherWorkId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.ll_right)
    public void titleRightClick(View view) {
        // A new popup is built on every click, and its item listener is attached after it is
        // shown.
        PopTopRightList popTopRightList = new PopTopRightList(findViewById(R.id.ll_right), this);
        popTopRightList.setList(mClassListStr);
        popTopRightList.showAsDropDown();
        popTopRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                checkClass(i);
            }
        });
    }

    /**
     * Updates the title-right label to the chosen class, then refreshes; the refresh reads
     * mStuClass.
     */
    private void checkClass(int i) {
        mStuClass = mClassList.get(i).getClassId();
        rightVisible(mClassList.get(i).getClassName(), R.mipmap.ic_bottm_select);
        mListView.onRefresh();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onRefresh() {
        Utils.getUtils().showProgressDialog(this);
        // The refresh indicator is cleared after a fixed 1000 ms, whether or not the load has
        // finished.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setRefreshComplete();
            }
        }, 1000);
        initListData();
        mHistoryWorkP.load(params, true);
    }

    private void initListData() {
        // stuClass is written only here, so load-more pages stay on the class of the last refresh.
        params.put("stuClass", Integer.toString(mStuClass));
        mListView.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setLoadMoreComplete();
            }
        }, 1000);
        mHistoryWorkP.load(params, false);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadSuccess(HistoryWorkBean.DataBean list) {
        Utils.getUtils().dismissDialog();
        // The rows are cleared and refilled on load-more as well, so the adapter shows exactly the
        // work list it receives.
        if (mListData != null) {
            mListData.clear();
            mListData.addAll(list.getWorkList());
        } else {
            mListData = new ArrayList<>();
            mListData.addAll(list.getWorkList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadErrorMsg(String result) {
        Utils.getUtils().dismissDialog();
        makeText(result);
    }
}
