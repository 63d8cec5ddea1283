/*
 * District column of the same picker, showing each DistrictBean by its area name; the choice is
 * read back with getSelected.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elsanix.renaiedu.beans.NetCityBean;

/**
 * 省市区(服务器地区表)联动里的区县一列
 */
public class NetCountyWheelView extends LinkageWheelView<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> {

    public NetCountyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String nameOf(NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean item) {
        return item.getAreaName();
    }
}
