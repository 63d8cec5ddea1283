/*
 * Lists the districts of one city, lets the user filter them by name, and opens the school
 * selection for the tapped district. The district list does not come from a request. It arrives as
 * a sticky AreaEvent when the screen registers with EventBus, and is kept whole in
 * allmDistrictBeanList while searchList holds what the adapter shows. Taps are resolved against
 * searchList, so a tap on a filtered list picks the right district. A SelectClassesEvent closes
 * the screen, and the bus registration is dropped in onDestroy.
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
import com.elsanix.renaiedu.event.SelectClassesEvent;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.myclasses.stu.SelectCityUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 地区选择界面
 */

@ContentView(R.layout.select_city_ui)
public class AreaSelectUI extends BaseUI {

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.rv_city)
    RecyclerView rv_city;

    private AreaAdapter mAdapter;
    /**
     * Full district list from the last AreaEvent; the search filters against it.
     */
    private List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> allmDistrictBeanList;
    /**
     * Either the same list object as allmDistrictBeanList (when the query is empty) or a new
     * filtered list. It must stay the list last given to the adapter so that click positions
     * match.
     */
    private List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> searchList;

    @Override
    protected void back() {
        finish();
    }

    /**
     * Sticky, so the latest AreaEvent posted before this screen registers is delivered at
     * registration. EventBus keeps that event, so a later opening receives it again until a newer
     * one replaces it.
     */
    @Subscribe(sticky = true)
    public void onAreaEvent(AreaEvent areaEvent) {
        allmDistrictBeanList = areaEvent.getDistrictBeanList();
        searchList = allmDistrictBeanList;
        // Uses mAdapter, so initRv in setControlBasis must have run before prepareData registers
        // and the sticky event arrives.
        notifyView(searchList);
    }

    private void notifyView(List<NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean> list) {
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择地区");
        et_search.setHint("请选择你要搜索的地区");
        et_search.addTextChangedListener(searchWatcher);
        initRv();
    }

    @Override
    protected void prepareData() {
        // Registering here is what delivers the cached AreaEvent and fills the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadOver() {
    }

    /**
     * 初始化RecyclerView
     */
    private void initRv() {
        rv_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mAdapter = new AreaAdapter(this,R.layout.item_city);
        rv_city.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Adds a bottom gap of the dm002 dimension under every item, acting as a divider.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm002);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The area id is turned into a string by concatenation, so 12 becomes "12".
                // position indexes the filtered list: with names "ab" and "bc" and the query "c",
                // position 0 is "bc".
                SelectCityUI.startSchool(AreaSelectUI.this, searchList.get(position).getTAreaId
                        () + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });
        rv_city.setAdapter(mAdapter);
    }

    @Subscribe
    public void onSelectClassesEvent(SelectClassesEvent event) {
        finish();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query restores the full list object itself rather than a copy.
            if (s.length() <= 0) {
                searchList = allmDistrictBeanList;
            } else {
                searchList = new ArrayList<>();
                for (NetCityBean.DataBean.ProvincesBean.CityBean.DistrictBean districtBean :
                        allmDistrictBeanList) {
                    // Plain case-sensitive substring match; the query "c" keeps "bc" and drops
                    // "ab".
                    if (districtBean.getAreaName().contains(s)) {
                        searchList.add(districtBean);
                    }
                }
            }
            notifyView(searchList);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no further events are delivered to this
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AreaSelectUI.class));
    }

    class AreaAdapter extends CommonAdapter<NetCityBean.DataBean.ProvincesBean.CityBean
            .DistrictBean> {
        public AreaAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, NetCityBean.DataBean.ProvincesBean.CityBean
                .DistrictBean o, int position) {
            holder.setText(R.id.tv, o.getAreaName());
        }
    }
}
