/*
 * Pages the ranking list through BaseLoadListP from the rank_list URL, holding one DataBean whose
 * rank list grows with each page.
 */
package com.elsanix.renaiedu.ui.recitewords;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reciterword.RankingListBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

/**
 * 排行榜Ui Presenter
 */

public class RankingListP extends BaseLoadListP<RankingListBean.DataBean> {

    public RankingListP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isRefresh, RankingListBean.DataBean dataBean) {
        // A refresh replaces the held bean and a later page appends its ranks to it, so a
        // load-more relies on an earlier refresh having set mDataBean.
        if (isRefresh) {
            mDataBean = dataBean;
        } else {
            mDataBean.getRankList().addAll(dataBean.getRankList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Returns the number of rows held so far, 0 before any load; getMaxCount gives the
        // server's total record count.
        return mDataBean == null ? 0 : mDataBean.getRankList().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.rank_list;
    }
}
