/*
 * Top of the province, city and district chain. It loads the province list through CityManager,
 * lets the user filter it by name, and opens CitySelectUI with the tapped province's cities. The
 * full list is not copied into this screen: both the empty-query case and the search read
 * CityManager.cityBean, while searchList holds what the adapter shows. A progress dialog covers
 * the CityManager load and is dismissed on success or error. Leaving the screen unregisters from
 * EventBus and calls CityManager.destroy.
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
import com.elsanix.renaiedu.event.CitySelectEvent;
import com.elsanix.renaiedu.event.SelectClassesEvent;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.myclasses.stu.CityManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 省份选择的界面
 */

@ContentView(R.layout.select_city_ui)
public class ProvinceSelectUI extends BaseUI {

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.rv_city)
    RecyclerView rv_city;

    private ProvincesAdapter mAdapter;
    /**
     * Either CityManager.cityBean itself or a filtered copy; click positions index this list.
     */
    private List<NetCityBean.DataBean.ProvincesBean> searchList;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择省份");
        // mAdapter is created here and must exist before initSuccess calls notifyView.
        initRv();
        et_search.addTextChangedListener(searchWatcher);
        // Registered only for SelectClassesEvent; this screen handles no sticky events.
        EventBus.getDefault().register(this);
    }

    private void initRv() {
        rv_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mAdapter = new ProvincesAdapter(this, R.layout.item_city);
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
                // The activity is started before the event is posted. This works because the event
                // is sticky, so CitySelectUI receives it when it registers in its prepareData.
                CitySelectUI.start(ProvinceSelectUI.this);
                CitySelectEvent citySelectEvent = new CitySelectEvent
                        (searchList.get(position).getCity());
                EventBus.getDefault().postSticky(citySelectEvent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_city.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(this);
        // Only initSuccess and initError are acted on here; the classes and school callbacks are
        // left empty.
        CityManager.init(new CityManager.InitListener() {
            @Override
            public void initSuccess() {
                Utils.getUtils().dismissDialog();
                // Shows CityManager's shared list directly, so searchList and CityManager.cityBean
                // are the same object until the user types.
                searchList = CityManager.cityBean;
                notifyView(searchList);
            }

            @Override
            public void initError(String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }

            @Override
            public void initClassesSuccess() {

            }

            @Override
            public void initSchoolSuccess() {

            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProvinceSelectUI.class));
    }

    @Override
    protected void netWork() {
    }

    @Override
    public void onLoadOver() {
    }

    private void notifyView(List<NetCityBean.DataBean.ProvincesBean> list) {
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query points back at CityManager.cityBean.
            if (s.length() <= 0) {
                searchList = CityManager.cityBean;
            } else {
                searchList = new ArrayList<>();
                // Filters CityManager.cityBean directly on each keystroke; the query "c" keeps a
                // province named "bc".
                for (NetCityBean.DataBean.ProvincesBean provincesBean : CityManager.cityBean) {
                    if (provincesBean.getAreaName().contains(s)) {
                        searchList.add(provincesBean);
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

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Ties CityManager's lifetime to this screen: init is called in prepareData and destroy
        // here, after unregistering and before super.onDestroy.
        CityManager.destroy();
        super.onDestroy();
    }

    class ProvincesAdapter extends CommonAdapter<NetCityBean.DataBean.ProvincesBean> {
        public ProvincesAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, NetCityBean.DataBean.ProvincesBean o, int position) {
            holder.setText(R.id.tv, o.getAreaName());
        }
    }

}
