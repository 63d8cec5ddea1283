/*
 * Shows the student's past homework in the same pull-to-refresh layout as the current list, loaded
 * through WorkP with the literal "2" and an optional date. The right title text opens a
 * DatePicker. Choosing a date stores it in currentTime and restarts the refresh, so later requests
 * send it. Rows are rendered by WorkHistoryDelegate and WorkHistoryNoDelegate, and every tap opens
 * HomeWorkDetailUI with the finish flag set from the work's state.
 */
package com.elsanix.renaiedu.ui.classify.homework.student;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.classify.WorkHistoryDelegate;
import com.elsanix.renaiedu.adapter.classify.WorkHistoryNoDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.beans.work.WorkBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.work.WorkP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.picker.DatePicker;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;
import java.util.Map;

@ContentView(R.layout.ui_homework)
public class HomeworkHistoryUI extends BaseUI implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener,
        BaseNetLoadListener<WorkBean.DataBean>, MyRefreshLayoutListener {
    @ViewInject(R.id.rv_homework)
    private RecyclerView rv_homework;
    private WorkP mP;
    private MultiItemTypeAdapter<WorkBean.DataBean.WorkListBean> mAdapter;
    private WorkBean.DataBean mDataBean;
    @ViewInject(R.id.refresh_homework)
    private MyRefreshLayout mMyRefreshLayout;
    /**
     * Stays null until a date is picked, and requests send null until then. After a pick it holds
     * the picker's year, month and day joined by hyphens.
     */
    String currentTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.home_work_history));
        rightVisible(getString(R.string.data_pick));
        rightTvTextSize(Utils.getUtils().getDimen(R.dimen.dm010));
        initRecycleView();
    }

    private void initRecycleView() {
        mAdapter = new MultiItemTypeAdapter<>(this);
        mAdapter.addItemViewDelegate(new WorkHistoryDelegate());
        mAdapter.addItemViewDelegate(new WorkHistoryNoDelegate());
        mAdapter.setOnItemClickListener(this);
        rv_homework.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_homework.setAdapter(mAdapter);
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
        // onRefresh and onLoadMore call mP.load, so the presenter exists before the first refresh
        // begins.
        mP = new WorkP(this);
        mMyRefreshLayout.beginRefreshing();
    }

    @Override
    protected void netWork() {

    }

    /**
     * Bound through the xUtils OnClick annotation to the right title text that rightVisible shows.
     */
    @OnClick(R.id.tv_right)
    public void onDatePickerClick(View view) {
        DatePicker picker = new DatePicker(this, getWindow().getDecorView());
        picker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelect(String year, String month, String day) {
                // The parts are joined without padding, so the exact text depends on the strings
                // the picker passes in.
                currentTime = year + "-" + month + "-" + day;
                // Restarting the refresh sends the new currentTime with the next request.
                mMyRefreshLayout.beginRefreshing();
            }
        });
        picker.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeworkHistoryUI.class));
    }

    @Override
    public void onLoadOver() {

    }


    void notifyData(List<WorkBean.DataBean.WorkListBean> workList) {

        mAdapter.setDataArray(workList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // States 3 and 2 open the detail with finish true, and any other state opens it with
        // false. Both paths send the same student and teacher work IDs.
        if (mDataBean.getWorkList().get(position).getState() == 3 || mDataBean.getWorkList().get(position).getState() == 2) {
            HomeWorkDetailUI.start(this, UserManager.getInstance().getUserBean().getId(), mDataBean.getWorkList().get(position).getTeacherWorkId() + "", true);
        } else {
            HomeWorkDetailUI.start(this, UserManager.getInstance().getUserBean().getId(), mDataBean.getWorkList().get(position).getTeacherWorkId() + "", false);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onLoadSuccess(WorkBean.DataBean dataBean) {
        // The same callback serves refresh and load-more, so both indicators are stopped. The
        // received data then replaces the adapter's list.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        mDataBean = dataBean;
        notifyData(mDataBean.getWorkList());
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        makeText(msg);
    }

    @Override
    public void onRefresh(View refreshLayout) {
        // The class ID comes from MyApplication's user bean while the student ID comes from
        // UserManager. The literal "2" and currentTime set these requests apart from the
        // current-work list's.
        Map<String, String> params = NetParamsUtils.getStuWorkList(MyApplication.getUserBean().getClassId() + "", UserManager.getInstance().getUserBean().getId(), "2", currentTime, getString(R.string.default_limit));
        mP.load(params, true);
    }

    @Override
    public void onLoadMore(View refreshLayout) {
        // Once the presenter reports no more data, the spinner is stopped after 2000 ms and
        // load-more is turned off on the layout.
        if (mP.isLodeMore()) {
            Map<String, String> params = NetParamsUtils.getStuWorkList(MyApplication.getUserBean().getClassId() + "", UserManager.getInstance().getUserBean().getId(), "2", currentTime, getString(R.string.default_limit));
            mP.load(params, false);
        } else {
            rv_homework.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 2000);
        }
    }
}
