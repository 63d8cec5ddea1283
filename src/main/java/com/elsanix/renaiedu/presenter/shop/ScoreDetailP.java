/*
 * Loads the score detail list page by page through BaseLoadListP. On a clean load the new bean
 * replaces the held one, and otherwise its scoreDetailList is appended. Loaded rows and
 * totalRecord serve as the current and max counts.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.shop.ScoreDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class ScoreDetailP extends BaseLoadListP<ScoreDetailBean.DataBean> {
    public ScoreDetailP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isClean, ScoreDetailBean.DataBean dataBean) {
        // true replaces everything, and false adds this page's rows to the end.
        if (isClean) {
            mDataBean = dataBean;
        } else {
            mDataBean.getScoreDetailList().addAll(dataBean.getScoreDetailList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Reports 0 until data has arrived.
        return mDataBean == null ? 0 : mDataBean.getScoreDetailList().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.net_score_detail;
    }
}
