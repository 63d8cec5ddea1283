/*
 * Presenter for a single question-centre question. load passes the caller's parameter map straight
 * to NetworkUtils.getTestQuestion with this presenter as the callback, executeUrl names the
 * test_question_detail string resource, and results are typed as TestDetailBean.DataBean.
 */
package com.elsanix.renaiedu.presenter.test;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.test.TestDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.Map;

/**
 * 题目中心-题目详情
 */
public class TestQuestionDetailP extends BaseLoadP<TestDetailBean.DataBean> {
    public TestQuestionDetailP(BaseNetLoadListener mListener) {
        super(mListener);
    }

    @Override
    public void load(Map map) {
        NetworkUtils.getNetworkUtils().getTestQuestion(map, this);
    }

    @Override
    protected int executeUrl() {
        return R.string.test_question_detail;
    }
}
