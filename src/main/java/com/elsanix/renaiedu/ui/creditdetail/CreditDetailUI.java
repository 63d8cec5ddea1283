/*
 * Shows the points history for the user id held by UserManager as a paged, pull-to-refresh list.
 * prepareData creates ScoreDetailP and starts a refresh. onRefresh and onLoadMore send the user id
 * and a page size to it. Results arrive in onLoadSuccess or onLoadErrorMsg, which both stop the
 * refresh and load-more indicators. The inner Adapter draws each entry with a title and a signed
 * score chosen by its type, and back navigation simply finishes the activity.
 */
package com.elsanix.renaiedu.ui.creditdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.shop.ScoreDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.shop.ScoreDetailP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细
 */
@ContentView(R.layout.ui_credit_detail)
public class CreditDetailUI extends BaseUI implements MyRefreshLayoutListener, BaseNetLoadListener<ScoreDetailBean.DataBean> {

    @ViewInject(R.id.refresh)
    MyRefreshLayout mMyRefreshLayout;
    @ViewInject(R.id.rv_scrode_detail)
    RecyclerView rv_credit_detail;
    private ScoreDetailP mP;

    /**
     * Binds one history entry: the date is always set, then a title and signed score by type; a
     * type outside 1 to 8 sets only the date.
     */
    class Adapter extends CommonAdapter<ScoreDetailBean.DataBean.ScoreDetailListBean> {
        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ScoreDetailBean.DataBean.ScoreDetailListBean item, int position) {
            holder.setText(R.id.tv_credit_detail_date, item.getTime());
            // Types 1 and 4 to 8 add points and show "+score"; 2 and 3 spend points and show
            // "-score" in the hint colour. Only type 1 sets red, so a type-6 entry with score 5
            // shows "+5" with no colour set here.
            switch (item.getType()) {
                case 1://签到积分
                    holder.setText(R.id.tv_credit_detail_title, "签到积分");
                    holder.setText(R.id.tv_credit_detail_cast, "+" + item.getScore());
                    holder.setTextColorRes(R.id.tv_credit_detail_cast, R.color.text_red);

                    break;
                case 2:
                    holder.setText(R.id.tv_credit_detail_title, "消费消耗积分");
                    holder.setText(R.id.tv_credit_detail_cast, "-" + item.getScore());
                    holder.setTextColor(R.id.tv_credit_detail_cast, getResources().getColor(R.color.hint_text));
                    break;
                case 3:
                    holder.setText(R.id.tv_credit_detail_title, "消费消耗积分");
                    holder.setText(R.id.tv_credit_detail_cast, "-" + item.getScore());
                    holder.setTextColor(R.id.tv_credit_detail_cast, getResources().getColor(R.color.hint_text));
                    break;
                case 4:
                    holder.setText(R.id.tv_credit_detail_title, "老师分配给学生的积分");
                    holder.setText(R.id.tv_credit_detail_cast, "+" + item.getScore());

                    break;
                case 5:
                    holder.setText(R.id.tv_credit_detail_title, "老师未分配完的积分");
                    holder.setText(R.id.tv_credit_detail_cast, "+" + item.getScore());

                    break;
                case 6:
                    holder.setText(R.id.tv_credit_detail_title, "完成作业");
                    holder.setText(R.id.tv_credit_detail_cast, "+" + item.getScore());

                    break;
                case 7:
                    holder.setText(R.id.tv_credit_detail_title, "没有学生加入");
                    holder.setText(R.id.tv_credit_detail_cast, "+" + item.getScore());

                    break;
                case 8:
                    holder.setText(R.id.tv_credit_detail_title, "系统奖励");
                    holder.setText(R.id.tv_credit_detail_cast, "+" + item.getScore());

                    break;

            }
        }

    }

    private Adapter mAdapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("积分明细");
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
        initRv();
    }

    private void initRv() {
        rv_credit_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new Adapter(this, R.layout.ui_credit_detail_listitem);

        rv_credit_detail.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a dm010 gap below every row, the last row included.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm010);
            }
        });
        rv_credit_detail.setAdapter(mAdapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditDetailUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        // mP must exist before any refresh starts, since onRefresh and onLoadMore call it without
        // a check.
        mP = new ScoreDetailP(this);
        mMyRefreshLayout.beginRefreshing();


    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadSuccess(ScoreDetailBean.DataBean data) {
        // Both indicators are stopped because this one callback serves refresh and load-more
        // alike.
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        notifyView(data.getScoreDetailList());
    }

    private void notifyView(List<ScoreDetailBean.DataBean.ScoreDetailListBean> scoreDetailListBeans) {
        // Hands the returned list to the adapter, then redraws every row.
        mAdapter.setDataArray(scoreDetailListBeans);
        mAdapter.notifyDataSetChanged();
    }



    @Override
    public void onLoadErrorMsg(String msg) {
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {
        Map<String, String> params = new HashMap<>();
        // The page size here is the literal "10", while load-more takes it from the default_limit
        // string resource.
        params.put("userId", UserManager.getInstance().getC());
        params.put("limit", "10");

        // true marks a refresh, false in onLoadMore a following page.
        mP.load(params, true);
    }

    @Override
    public void onLoadMore(View view) {
        // With no further pages, the indicator is stopped after two seconds and load-more is
        // disabled, so it no longer triggers.
        if (mP.isLodeMore()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", UserManager.getInstance().getC());
            params.put("limit", getString(R.string.default_limit));
            mP.load(params, false);
        } else {
            rv_credit_detail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 2000);
        }
    }
}
