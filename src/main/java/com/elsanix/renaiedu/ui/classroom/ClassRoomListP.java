/*
 * Pages the micro-classroom list for BaseLoadListP. A refresh replaces the stored data and a later
 * page appends its classes. The class count and totalRecord give the current and maximum counts,
 * and the request uses the classroom_list string resource.
 */
package com.elsanix.renaiedu.ui.classroom;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.claaroom.ClassRoomListBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

/**
 * 微课堂列表P层
 */

public class ClassRoomListP extends BaseLoadListP<ClassRoomListBean.DataBean> {

    public ClassRoomListP(BaseNetLoadListener listener) {
        super(listener);
    }

    @Override
    protected void handleData(boolean toRefresh, ClassRoomListBean.DataBean result) {
        if (toRefresh) {
            mDataBean = result;
        } else {
            // Appending assumes an earlier refresh has already set mDataBean.
            mDataBean.getClassList().addAll(result.getClassList());
        }
    }

    @Override
    protected int getCurrentCount() {
        if (mDataBean != null && mDataBean.getClassList() != null) {
            return mDataBean.getClassList().size();
        }
        return 0;
    }

    @Override
    protected int getMaxCount() {
        // Reads totalRecord from mDataBean, so at least one load must have succeeded first.
        return mDataBean.getTotalRecord();
    }



    @Override
    protected int executeUrl() {
        return R.string.classroom_list;
    }


    public interface OnClassRoomListListener{
    }
}
