/*
 * Loads class information for the teacher side as a MyClassStuBean.DataBean. BaseLoadP performs
 * the request and reports the result; this subclass supplies only the thc_class_info endpoint and
 * the listener.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.teacher;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.MyClassStuBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;

/**
 * 班级管理老师
 */

public class MyClassThcP extends BaseLoadP<MyClassStuBean.DataBean> {


    public MyClassThcP(BaseNetLoadListener mBaseNetLoadListener) {
        super(mBaseNetLoadListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.thc_class_info;
    }
}
