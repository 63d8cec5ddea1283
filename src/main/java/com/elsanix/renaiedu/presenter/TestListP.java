/*
 * Paged loader for student tests. Page 1 replaces the bean and later pages append their work lists
 * to it. Both count methods read mDataBean directly, so call isLodeMore only after a page has
 * loaded.
 */
package com.elsanix.renaiedu.presenter;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.work.WorkBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;

/**
 * 学生测试列表P
 */

public class TestListP extends BaseLoadListP<WorkBean.DataBean> {
    public TestListP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isRefresh, WorkBean.DataBean newData) {
        if (isRefresh) {
            mDataBean = newData;
        } else {
            // Appending depends on the bean from the page-1 response.
            mDataBean.getWorkList().addAll(newData.getWorkList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Only a null work list counts as 0; mDataBean itself must already be set.
        return mDataBean.getWorkList() == null ? 0 : mDataBean.getWorkList().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.net_test_result;
    }
}
