/*
 * Paged loader for the history work list on top of BaseLoadListP: it names the request URL
 * resource, reports the total and loaded counts, and merges each returned page into mDataBean.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.work.HistoryWorkBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class HistoryWorkP extends BaseLoadListP<HistoryWorkBean.DataBean> {
    public HistoryWorkP(BaseNetLoadListener baseLoadListListener) {
        super(baseLoadListListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.stu_work_list;
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int getCurrentCount() {
        return mDataBean == null ? 0 : mDataBean.getWorkList().size();
    }

    @Override
    protected void handleData(boolean isRefresh, HistoryWorkBean.DataBean json) {
        // A refresh replaces the held data; a load-more appends to it. For example, with a total
        // of 25, two pages of 10 make getCurrentCount 20 against getMaxCount 25.
        if (isRefresh) {
            mDataBean = json;
        } else {
            mDataBean.getWorkList().addAll(json.getWorkList());
        }
    }
}
