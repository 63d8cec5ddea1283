/*
 * Province column of the picker, showing each ProvincesBean by its area name; its listener
 * receives the ProvincesBean at the selected position.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elsanix.renaiedu.beans.NetCityBean;

/**
 * 省市区(服务器地区表)联动里的省份一列
 */
public class NetProvinceWheelView extends LinkageWheelView<NetCityBean.DataBean.ProvincesBean> {

    public NetProvinceWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String nameOf(NetCityBean.DataBean.ProvincesBean item) {
        return item.getAreaName();
    }

    /**
     * Forwards to listen, which maps the wheel position back to the province item.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        listen(listener);
    }

    public interface OnSelectListener extends LinkageWheelView.OnSelectListener<NetCityBean.DataBean.ProvincesBean> {
    }
}
