/*
 * Loads hot-city data through the non-paged base presenter, passing the listener to the base class
 * and naming only its endpoint's string resource id.
 */
package com.elsanix.renaiedu.presenter.hotcity;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.HotCityBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;

public class HotCityP extends BaseLoadP<HotCityBean.DataBean> {
    public HotCityP(BaseNetLoadListener mLoadListener) {
        super(mLoadListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.hot_city_net;
    }
}
