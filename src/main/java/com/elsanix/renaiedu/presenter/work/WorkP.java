/*
 * Paged homework list presenter: each loaded page either becomes the held data or is appended to
 * it, and the two counts give the number of items held and the server's total.
 */
package com.elsanix.renaiedu.presenter.work;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.work.WorkBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

/**
 * 作业
 */
public class WorkP extends BaseLoadListP<WorkBean.DataBean> {
    public WorkP(BaseNetLoadListener mListener) {
        super(mListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.work_list;
    }

    @Override
    protected void handleData(boolean isRefresh, WorkBean.DataBean dataBean) {
        // A refresh replaces the held bean and a later page appends its workList, so a refresh
        // must run first or mDataBean is still null.
        if (isRefresh)
            this.mDataBean = dataBean;
        else {
            this.mDataBean.getWorkList().addAll(dataBean.getWorkList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Zero before any load or when the list is absent; for example, two pages of 10 give 20,
        // set against a totalRecord of 25.
        return null == mDataBean || null == mDataBean.getWorkList() ? 0 : mDataBean.getWorkList().size();
    }

    @Override
    protected int getMaxCount() {
        return null == mDataBean ? 0 : mDataBean.getTotalRecord();
    }
}
