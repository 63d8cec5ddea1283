/*
 * Loads the user's order list page by page through BaseLoadListP. A clean load replaces the held
 * bean and any later load appends its order entries. The loaded count and totalRecord are reported
 * as the current and max counts.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.shop.MyOrderBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class MyOrderP extends BaseLoadListP<MyOrderBean.DataBean> {
    public MyOrderP(BaseNetLoadListener listener) {
        super(listener);
    }

    @Override
    protected void handleData(boolean isClean, MyOrderBean.DataBean dataBean) {
        // true replaces everything, and false adds this page's orders to the end.
        if (isClean) {
            mDataBean = dataBean;
        } else {
            mDataBean.getOrder().addAll(dataBean.getOrder());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Reports 0 until data has arrived.
        return mDataBean == null ? 0 : mDataBean.getOrder().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.net_my_order;
    }
}
