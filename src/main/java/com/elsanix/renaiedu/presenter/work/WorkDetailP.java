/*
 * Presenter for homework detail. The base load uses the net_work_detail resource for
 * WorkDetailBean.DataBean, and saveWork posts an answer paper through a one-off loader aimed at
 * save_work. The caller's type is handed back in onSaveSuccess, so one WorkDetailListener can tell
 * which action finished.
 */
package com.elsanix.renaiedu.presenter.work;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;

import java.util.HashMap;

/**
 * 作业详情
 */
public class WorkDetailP extends BaseLoadP<WorkDetailBean.DataBean> {
    /**
     * Values a caller passes as type to saveWork; this class only hands them back and never checks
     * them.
     */
    public static final int TYPE_SAVE = 1;
    public static final int TYPE_SUBMIT = 2;
    protected WorkDetailListener mDetailListener;

    public WorkDetailP(WorkDetailListener mListener) {
        super(mListener);
        mDetailListener = mListener;
    }

    @Override
    protected int executeUrl() {
        return R.string.net_work_detail;
    }

    // 保存
    public void saveWork(String answerPaper, final int type) {
        // Only the answer paper goes into the request, as result; type is not sent and is captured
        // for the success callback alone.
        HashMap<String, String> prame = new HashMap();
        prame.put("result", answerPaper);
        new BaseLoadP<NetBaseBean>(new BaseNetLoadListener() {

            @Override
            public void onLoadSuccess(Object t) {
                mDetailListener.onSaveSuccess(type);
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

    public interface WorkDetailListener extends BaseNetLoadListener<WorkDetailBean.DataBean> {
        void onError(String msg);

        void onSaveSuccess(int type);
    }
}
