/*
 * Lists the current student's homework in a pull-to-refresh list. Refresh and load-more requests
 * go through WorkP with the class and student IDs from UserManager and the literal "1". Results
 * come back through BaseNetLoadListener and replace the adapter's data, where NoWorkDelegate and
 * WorkDelegate render the rows. Tapping a row opens HomeWorkDetailUI or MakeWorkDetailUI depending
 * on the work's state. Any SubmitEvent on the EventBus restarts the refresh, and the right title
 * button opens HomeworkHistoryUI.
 */
package com.elsanix.renaiedu.ui.classify.homework.student;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.classify.NoWorkDelegate;
import com.elsanix.renaiedu.adapter.classify.WorkDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.beans.work.WorkBean;
import com.elsanix.renaiedu.event.SubmitEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.work.WorkP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 作业列表界面
 */
@ContentView(R.layout.ui_homework)
public class HomeWorkUI extends BaseUI implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener, BaseNetLoadListener<WorkBean.DataBean>, MyRefreshLayoutListener {
    @ViewInject(R.id.rv_homework)
    private RecyclerView rv_homework;
    private WorkP mP;
    private MultiItemTypeAdapter<WorkBean.DataBean.WorkListBean> mAdapter;
    private WorkBean.DataBean mDataBean;
    /**
     * Holds the last loaded work list. onItemClick indexes it by adapter position, so it has to be
     * the same list the adapter shows.
     */
    private List<WorkBean.DataBean.WorkListBean> mDataList;
    @ViewInject(R.id.refresh_homework)
    private MyRefreshLayout mMyRefreshLayout;
    @ViewInject(R.id.ll_right)
    LinearLayout ll_homework_history;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                HomeworkHistoryUI.start(this);
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.make_work));
        rightVisible(getString(R.string.home_work_history));
        rightTvTextSize(Utils.getUtils().getDimen(R.dimen.dm010));
        ll_homework_history.setOnClickListener(this);
        // It is registered here and unregistered in onDestroy, so onSubmitEvent stops receiving
        // events once the activity is destroyed.
        EventBus.getDefault().register(this);
        initRv();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initRv() {
        mAdapter = new MultiItemTypeAdapter<>(this);
        mAdapter.addItemViewDelegate(new NoWorkDelegate());
        mAdapter.addItemViewDelegate(new WorkDelegate());
        mAdapter.setOnItemClickListener(this);
        rv_homework.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_homework.setAdapter(mAdapter);
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeWorkUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        // onRefresh and onLoadMore both call mP.load, so the presenter is created before the first
        // refresh begins.
        mP = new WorkP(this);
        mMyRefreshLayout.beginRefreshing();
    }

    @Override
    protected void netWork() {

    }

    void notifyData(List<WorkBean.DataBean.WorkListBean> workList) {
        // The whole work list from the response replaces the adapter's data on each success.
        mAdapter.setDataArray(workList);
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // States 2 and 3 open HomeWorkDetailUI with the finish flag false, and every other state
        // opens MakeWorkDetailUI. The teacher work ID is turned into a String by concatenation.
        int workStatus = mDataList.get(position).getState();
        if (workStatus == 2 || workStatus == 3) {
            HomeWorkDetailUI.start(this, UserManager.getInstance().getUserBean().getId(), mDataList.get(position).getTeacherWorkId() + "", false);
        } else {
            MakeWorkDetailUI.start(this, UserManager.getInstance().getUserBean().getId(), mDataList.get(position).getTeacherWorkId() + "");
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Subscribe
    public void onSubmitEvent(SubmitEvent event) {
        mMyRefreshLayout.beginRefreshing();
    }

    @Override
    public void onLoadSuccess(WorkBean.DataBean dataBean) {
        // The same callback serves refresh and load-more requests, so both indicators are stopped
        // whichever one was running.
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        mDataBean = dataBean;
        mDataList = mDataBean.getWorkList();
        notifyData(mDataList);
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        makeText(msg);
    }

    @Override
    public void onRefresh(View refreshLayout) {
        // Refresh passes true as the second argument to load, and load-more passes false. Both
        // send the literal "1", null where the history screen sends its picked date, and the limit
        // from default_limit.
        Map<String, String> params = NetParamsUtils.getStuWorkList(UserManager.getInstance().getUserBean().getClassId() + "", UserManager.getInstance().getUserBean().getId() + "", "1", null, getString(R.string.default_limit));
        mP.load(params, true);
    }

    @Override
    public void onLoadMore(View refreshLayout) {
        // When the presenter reports nothing more to load, the spinner is stopped after 2000 ms
        // and load-more is switched off on the layout.
        if (mP.isLodeMore()) {
            Map<String, String> params = NetParamsUtils.getStuWorkList(UserManager.getInstance().getUserBean().getClassId() + "", UserManager.getInstance().getUserBean().getId() + "", "1", null, getString(R.string.default_limit));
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
