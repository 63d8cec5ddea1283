/*
 * Presenter for viewing a question-centre result: load passes the map to
 * NetworkUtils.getTestResult with this presenter as the callback, and executeUrl returns 0 instead
 * of a string resource id.
 */
package com.elsanix.renaiedu.presenter.test;

import com.elsanix.renaiedu.beans.test.TestResultBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.Map;

/**
 * 题目中心-查看结果
 */
public class TestResultP extends BaseLoadP<TestResultBean.DataBean> {
    public TestResultP(BaseNetLoadListener mListener) {
        super(mListener);
    }

    @Override
    protected int executeUrl() {
        return 0;
    }

    @Override
    public void load(Map map) {
        NetworkUtils.getNetworkUtils().getTestResult(map, this);
    }
}
