/*
 * Second step of buying a classroom row. When the order comes back, it asks the fragment's
 * PaymentLoadP for a payment key using the order's user id, its trace number and the option chosen
 * in the popup. On error, it closes the progress dialog and shows the message.
 */
package com.elsanix.renaiedu.ui.classroom;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;

class PurchaseOrderListener implements BaseNetLoadListener<ProductionOrderBean.DataBean> {

    final CrListFragment fragment;
    final int purchaseSelected;

    PurchaseOrderListener(CrListFragment fragment, int purchaseSelected) {
        this.fragment = fragment;
        this.purchaseSelected = purchaseSelected;
    }

    @Override
    public void onLoadSuccess(ProductionOrderBean.DataBean dataBean) {
        fragment.mPaymentLoadP.getPaymentKey(dataBean.getUserId(), dataBean.getTraceNo(), purchaseSelected);

    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        fragment.makeText(msg);
    }
}
