/*
 * Passes a list of NetCityBean cities to a subscriber, storing the reference exactly as it is
 * given.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.NetCityBean;

import java.util.List;

public class CitySelectEvent {
    /**
     * Public, so code can read or replace it directly as well as through the accessors; it holds
     * null if the event was built with null.
     */
    public List<NetCityBean.DataBean.ProvincesBean.CityBean> mCityBeanList;

    public CitySelectEvent(List<NetCityBean.DataBean.ProvincesBean.CityBean> cityBeanList) {
        mCityBeanList = cityBeanList;
    }

    public List<NetCityBean.DataBean.ProvincesBean.CityBean> getCityBeanList() {
        return mCityBeanList;
    }

    public void setCityBeanList(List<NetCityBean.DataBean.ProvincesBean.CityBean> cityBeanList) {
        mCityBeanList = cityBeanList;
    }
}
