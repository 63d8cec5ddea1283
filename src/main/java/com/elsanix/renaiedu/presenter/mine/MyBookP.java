/*
 * Pages through the user's books with the list base presenter. A refresh replaces the held data,
 * later pages append their books, and the counts come from the held book list and its server
 * total.
 */
package com.elsanix.renaiedu.presenter.mine;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.my.MyBookBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

public class MyBookP extends BaseLoadListP<MyBookBean.DataBean>{
    public MyBookP(BaseNetLoadListener mLoadListener) {
        super(mLoadListener);
    }

    @Override
    protected void handleData(boolean isRefresh, MyBookBean.DataBean mDataBean) {
        // A non-refresh page appends to the held book list, so an earlier refresh must have set
        // mDataBean.
        if (isRefresh) {
            this.mDataBean = mDataBean;
        } else {
            this.mDataBean.getBook().addAll(mDataBean.getBook());
        }
    }

    @Override
    protected int getCurrentCount() {
        return mDataBean == null ? 0 : this.mDataBean.getBook().size();
    }

    @Override
    protected int getMaxCount() {
        return  this.mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.my_books;
    }
}
