/*
 * Paged loader for the student favorites endpoint. Page 1 replaces the bean; later pages append
 * their class lists to it.
 */
package com.elsanix.renaiedu.presenter;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.StudentFavoriteBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;

public class MyFavoriteP extends BaseLoadListP<StudentFavoriteBean.DataBean> {
    public MyFavoriteP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isRefresh, StudentFavoriteBean.DataBean newData) {
        if (isRefresh) {
            mDataBean = newData;
        } else {
            // Needs the bean from an earlier page-1 load to append to.
            mDataBean.getClassList().addAll(newData.getClassList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Both counts are 0 before any load, so isLodeMore is false until then.
        return mDataBean == null ? 0 : mDataBean.getClassList().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.net_student_favorite;
    }
}
