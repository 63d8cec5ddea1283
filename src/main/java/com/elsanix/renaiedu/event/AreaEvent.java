/*
 * Passes a list of NetCityBean districts to a subscriber. The list is stored and returned by
 * reference, so the sender and the receiver share the same list object.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.NetCityBean;

import java.util.List;

public class AreaEvent {
    /**
     * Null when the event is built with null; neither the constructor nor the setter checks it.
     */
    private List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> mDistrictBeanList;

    public AreaEvent(List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> districtBeanList) {
        mDistrictBeanList = districtBeanList;
    }

    public List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> getDistrictBeanList() {
        return mDistrictBeanList;
    }

    public void setDistrictBeanList(List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> districtBeanList) {
        mDistrictBeanList = districtBeanList;
    }
}
