/*
 * Presenter for homework statistics. The base load uses the get_work_detail resource and delivers
 * StatisticalBean.DataBean to the listener, while saveWork posts an answer paper through a one-off
 * loader aimed at save_work. Both paths share one WorkDetailListener, which must handle the loaded
 * data as well as save success and error.
 */
package com.elsanix.renaiedu.presenter.work;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.work.StatisticalBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;

import java.util.HashMap;

/**
 * 作业统计
 */
public class StatisticDetailP extends BaseLoadP<StatisticalBean.DataBean> {

    /**
     * Same object as the one passed to super, kept under the narrower type so save callbacks can
     * reach onSaveSuccess and onError.
     */
    protected WorkDetailListener mDetailListener;

    public StatisticDetailP(WorkDetailListener mListener) {
        super(mListener);
        mDetailListener = mListener;
    }

    @Override
    protected int executeUrl() {
        return R.string.get_work_detail;
    }

    // 保存
    public void saveWork(String answerPaper) {
        HashMap<String, String> prame = new HashMap();
        prame.put("result", answerPaper);
        // Each call builds a new anonymous BaseLoadP that sends only the result entry; its success
        // payload is ignored and only triggers onSaveSuccess.
        new BaseLoadP<NetBaseBean>(new BaseNetLoadListener() {

            @Override
            public void onLoadSuccess(Object t) {
                mDetailListener.onSaveSuccess();
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                mDetailListener.onError(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.save_work;
            }
        }.load(prame);
    }

    public interface WorkDetailListener extends BaseNetLoadListener<StatisticalBean.DataBean> {
        void onError(String msg);

        void onSaveSuccess();
    }
}
