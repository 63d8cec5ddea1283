/*
 * Binds hot-city entries into list rows by writing each city name into the row's text view. The
 * item layout is chosen by whoever constructs the adapter, and no click handling happens here.
 */
package com.elsanix.renaiedu.adapter.home;

import android.content.Context;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.HotCityBean;

public class CitySelectRvAdapter extends CommonAdapter<HotCityBean.DataBean.HotCitysBean> {

    public CitySelectRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, HotCityBean.DataBean.HotCitysBean hotCitysBean, int position) {
        holder.setText(R.id.tv_city_item, hotCitysBean.getCity());
    }
}
