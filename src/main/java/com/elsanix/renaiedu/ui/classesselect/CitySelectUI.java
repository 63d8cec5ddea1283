/*
 * Lists the cities of one province, filters them by name, and forwards the tapped city's districts
 * to AreaSelectUI. The city list arrives as a sticky CitySelectEvent when prepareData registers
 * with EventBus; cityBean holds it whole and searchList holds what the adapter shows. A tap posts
 * the city's districts as a sticky AreaEvent before opening AreaSelectUI, which picks the event up
 * when it registers. A SelectClassesEvent closes this screen as well.
 */
package com.elsanix.renaiedu.ui.classesselect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.NetCityBean;
import com.elsanix.renaiedu.event.AreaEvent;
import com.elsanix.renaiedu.event.CitySelectEvent;
import com.elsanix.renaiedu.event.SelectClassesEvent;
import com.elsanix.renaiedu.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 城市选择的界面
 */

@ContentView(R.layout.select_city_ui)
public class CitySelectUI extends BaseUI {

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.rv_city)
    RecyclerView rv_city;

    private CityAdapter mAdapter;
    /**
     * Full city list from the last CitySelectEvent; searching filters against it.
     */
    private List<NetCityBean.DataBean.ProvincesBean.CityBean> cityBean;
    /**
     * The same object as cityBean for an empty query, otherwise a fresh filtered list; click
     * positions index this list.
     */
    private List<NetCityBean.DataBean.ProvincesBean.CityBean> searchList;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择城市");
        et_search.setHint("请选择你要搜索的城市");
        et_search.addTextChangedListener(searchWatcher);
        // initRv creates mAdapter here, and onCityEvent needs it when the sticky event is
        // delivered on registration in prepareData.
        initRv();
    }

    @Override
    protected void prepareData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CitySelectUI.class));
    }

    /**
     * Sticky, so the most recent CitySelectEvent is delivered as soon as this screen registers,
     * even if it was posted before the screen existed.
     */
    @Subscribe(sticky = true)
    public void onCityEvent(CitySelectEvent event) {
        cityBean = event.getCityBeanList();
        searchList = cityBean;
        notifyView(searchList);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initRv() {
        rv_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mAdapter = new CityAdapter(this, R.layout.item_city);
        rv_city.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position refers to searchList, so a tap in a filtered list sends that city's
                // districts, not those of the city at the same place in the full list.
                AreaEvent areaEvent = new AreaEvent(searchList
                        .get(position).getDistrict());
                // Posted sticky so that AreaSelectUI, started on the next line and registered
                // later, still receives it.
                EventBus.getDefault().postSticky(areaEvent);
                AreaSelectUI.start(CitySelectUI.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });
        rv_city.setAdapter(mAdapter);
    }

    private void notifyView(List<NetCityBean.DataBean.ProvincesBean.CityBean> list) {
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query shows the full list again.
            if (s.length() <= 0) {
                searchList = cityBean;
            } else {
                searchList = new ArrayList<>();
                // The loop variable shadows the field, but the expression after the colon still
                // means the field, because the loop variable's scope is only the loop body. Inside
                // the body, cityBean is a single element.
                for (NetCityBean.DataBean.ProvincesBean.CityBean cityBean :
                        cityBean) {
                    // Substring match on the query text; with the query "c", an entry named "bc"
                    // is kept.
                    if (cityBean.getAreaName().contains(s.toString())) {
                        searchList.add(cityBean);
                    }
                }
            }
            notifyView(searchList);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Subscribe
    public void onSelectClassesEvent(SelectClassesEvent event) {
        finish();
    }

    class CityAdapter extends CommonAdapter<NetCityBean.DataBean.ProvincesBean.CityBean> {

        public CityAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, NetCityBean.DataBean.ProvincesBean.CityBean
                o, int position) {
            holder.setText(R.id.tv, o.getAreaName());
        }
    }
}
