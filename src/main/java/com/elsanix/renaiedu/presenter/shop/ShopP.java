/*
 * Loads the goods list page by page through BaseLoadListP. A clean load replaces the held bean,
 * and any later load appends its goodsList. The number of loaded goods and totalRecord are
 * reported as the current and max counts.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.shop.ShopBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class ShopP extends BaseLoadListP<ShopBean.DataBean> {
    public ShopP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected void handleData(boolean isClean, ShopBean.DataBean dataBean) {
        // true replaces everything, and false adds this page's goods to the end.
        if (isClean) {
            mDataBean = dataBean;
        } else {
            mDataBean.getGoodsList().addAll(dataBean.getGoodsList());
        }
    }

    @Override
    protected int getCurrentCount() {
        // Reports 0 until data has arrived.
        return mDataBean == null ? 0 : mDataBean.getGoodsList().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.goods_list;
    }
}
