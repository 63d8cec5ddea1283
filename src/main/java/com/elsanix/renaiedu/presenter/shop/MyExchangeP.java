/*
 * Loads the exchange history list page by page on top of BaseLoadListP. handleData either replaces
 * the held bean or appends the next page's addrList. The current count (loaded rows) and the max
 * count (totalRecord) are reported back to the base class.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.shop.MyExchangeBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class MyExchangeP extends BaseLoadListP<MyExchangeBean.DataBean> {
    public MyExchangeP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isClean, MyExchangeBean.DataBean dataBean) {
        // A clean load replaces all held data, and any other load appends the new page to the
        // existing list.
        if (isClean) {
            mDataBean = dataBean;
        } else {
            mDataBean.getAddrList().addAll(dataBean.getAddrList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Reports 0 until the first page has been loaded.
        return mDataBean == null ? 0 : mDataBean.getAddrList().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.net_my_histroy;
    }
}
