/*
 * Loads pages of units for one book through BaseLoadListP. A refresh replaces the held data bean,
 * and a load-more appends the new units to its unit list. The current count comes from the held
 * unit list, and the maximum from the total record count.
 */
package com.elsanix.renaiedu.ui.recitewords;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.UnitBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class WordsUnitP extends BaseLoadListP<UnitBean.DataBean> {

    public WordsUnitP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isRefresh, UnitBean.DataBean mDataBean) {
        if (isRefresh) {
            this.mDataBean = mDataBean;
        } else {
            // An append needs mDataBean from an earlier refresh, so the first page must be loaded
            // with isRefresh true.
            this.mDataBean.getUnitList().addAll(mDataBean.getUnitList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Before the first response, the count is 0.
        return mDataBean == null ? 0 : this.mDataBean.getUnitList().size();
    }

    @Override
    protected int getMaxCount() {
        // The total comes from the server, not from the number of units held.
        return this.mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.unit;
    }
}
