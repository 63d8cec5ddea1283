package com.elsanix.renaiedu.presenter;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.home.HomeBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;

/**
 * Loads home page data in one request, with no paging.
 */
public class HomeP extends BaseLoadP<HomeBean.DataBean> {


    public HomeP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.net_home;
    }
}
