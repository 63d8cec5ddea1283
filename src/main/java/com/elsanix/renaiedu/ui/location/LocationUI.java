/*
 * Lets the user pick a city and hands the choice back to other screens as a LocationEvent posted
 * on EventBus. Hot cities arrive from HotCityP and fill a three-column grid. Typing in the search
 * box swaps the grid to matches found in CityManager.cityBean, and clearing it swaps the hot list
 * back. A sticky LocationEvent received on registration fills the location label, and tapping that
 * label reposts it. EventBus registration and CityManager.init happen in setControlBasis and are
 * undone in onDestroy.
 */
package com.elsanix.renaiedu.ui.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.home.CitySelectRvAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.beans.HotCityBean;
import com.elsanix.renaiedu.beans.NetCityBean;
import com.elsanix.renaiedu.event.LocationEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.hotcity.HotCityP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.myclasses.stu.CityManager;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.ui_location)
public class LocationUI extends BaseUI implements MultiItemTypeAdapter.OnItemClickListener, BaseNetLoadListener<HotCityBean.DataBean>, CityManager.InitListener {

    @ViewInject(R.id.rv_city)
    RecyclerView rv_city;
    @ViewInject(R.id.et_location_search)
    EditText et_search;
    @ViewInject(R.id.tv_location)
    TextView tvLocation;

    /**
     * Last LocationEvent delivered to onLocationEvent. It stays null until one arrives, which is
     * why the label click checks it first.
     */
    private LocationEvent mLocationEvent;
    private HotCityP mP;
    /**
     * Starts as an empty list, so clearing the search box before the hot cities load shows an
     * empty grid. onLoadSuccess replaces the whole reference.
     */
    private List<HotCityBean.DataBean.HotCitysBean> hotCityList = new ArrayList<>();
    private CitySelectRvAdapter mAdapter;
    private HotCityBean.DataBean.HotCitysBean locationBean;

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void setControlBasis() {
        // initRecycleView must run before the watcher is added, because afterTextChanged uses
        // mAdapter.
        setTitle(getString(R.string.location));
        initRecycleView();
        et_search.addTextChangedListener(searchWatcher);
        // The subscriber is sticky, so registering delivers the most recent sticky LocationEvent
        // at once, if one was posted earlier.
        EventBus.getDefault().register(this);
        // Passes this activity as the CityManager.InitListener. Its four callbacks below are all
        // empty.
        CityManager.init(this);
    }

    @OnClick(R.id.tv_location)
    public void onTvLocationClick(View v) {
        // Needs both an event and a non-empty city name. Otherwise it shows a toast asking the
        // user to choose a city by hand.
        if (mLocationEvent != null && !TextUtils.isEmpty(mLocationEvent.getCity())) {
            // Reposts the same event object for other subscribers and then closes the screen.
            EventBus.getDefault().post(mLocationEvent);
            finish();
        } else {
            makeText("定位失败,请手动选择城市");
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // For empty text every name contains "", so searchResult holds every city of every
        // province. Clearing the box restores the hot city list rather than that full list.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            List<HotCityBean.DataBean.HotCitysBean> searchResult = searchCity(str);
            if (TextUtils.isEmpty(str)) {
                mAdapter.setDataArray(hotCityList);
                mAdapter.notifyDataSetChanged();
                return;
            }

            // Zero matches hands null to the adapter rather than an empty list.
            if (searchResult.size() <= 0) {
                mAdapter.setDataArray(null);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setDataArray(searchResult);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Scans every city of every province in order, using a case-sensitive String.contains. Each
     * match is copied into a HotCitysBean so the grid can show search results with the same item
     * type as hot cities. For example, a city whose TAreaId is 101 yields a cityId of "101".
     */
    private List<HotCityBean.DataBean.HotCitysBean> searchCity(String city) {
        List<HotCityBean.DataBean.HotCitysBean> tempList = new ArrayList<>();
        for (NetCityBean.DataBean.ProvincesBean provincesBean : CityManager.cityBean) {
            List<NetCityBean.DataBean.ProvincesBean.CityBean> cityBeans = provincesBean.getCity();
            for (NetCityBean.DataBean.ProvincesBean.CityBean cityBean : cityBeans) {
                if (cityBean.getAreaName().contains(city)) {
                    HotCityBean.DataBean.HotCitysBean cityLocal = new HotCityBean.DataBean.HotCitysBean();
                    cityLocal.setCity(cityBean.getAreaName());
                    cityLocal.setCityId(String.valueOf(cityBean.getTAreaId()));
                    tempList.add(cityLocal);
                }
            }
        }
        return tempList;
    }

    private void initRecycleView() {
        mAdapter = new CitySelectRvAdapter(this, R.layout.ui_city_item);
        // Three columns, so each child's column is its layout position mod 3.
        rv_city.setLayoutManager(new GridLayoutManager(LocationUI.this, 3));
        rv_city.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the left inset is set, and it grows with the column. For example, position
                // 8 gives 8 % 3 = 2, the third column, which gets dm084. Top, right and bottom
                // stay at zero.
                if (parent.getChildLayoutPosition(view) % 3 == 0) { //第一列pos 0,3,6   position mod 3=0
                    outRect.left = Utils.getUtils().getDimen(R.dimen.dm020);
                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {  //第二列pos 1,4,7  position mod 3 =1
                    outRect.left = Utils.getUtils().getDimen(R.dimen.dm065);
                } else if (parent.getChildLayoutPosition(view) % 3 == 2) {  //第三列pos 2,5,8  position mod 3 =2
                    Log.i("position", parent.getChildLayoutPosition(view) + "");
                    outRect.left = Utils.getUtils().getDimen(R.dimen.dm084);
                }
            }
        });
        rv_city.setAdapter(mAdapter);
        // Taps on grid items reach onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        // This activity is the load listener, so results come back through onLoadSuccess or
        // onLoadErrorMsg.
        mP = new HotCityP(this);
        mP.load(null);
    }

    /**
     * Replaces the adapter data and redraws every item.
     */
    private void notifyData(List<HotCityBean.DataBean.HotCitysBean> mList) {
        mAdapter.setDataArray(mList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LocationUI.class);
        context.startActivity(intent);

    }

    /**
     * Runs on the main thread. Because this activity is still registered when it posts, it also
     * receives its own posts from the label click and the item click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationEvent(LocationEvent event) {
        this.mLocationEvent = event;
        UIUtils.setText(tvLocation, mLocationEvent.getCity());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a destroyed activity.
        // CityManager.destroy pairs with the init call made in setControlBasis.
        EventBus.getDefault().unregister(this);
        CityManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // This local shadows the field and carries only the city name. The position indexes
        // whatever list was last set: hot cities or search matches.
        LocationEvent mLocationEvent = new LocationEvent();
        mLocationEvent.setCity(mAdapter.getDatas().get(position).getCity());
        // A plain post, not postSticky, so the sticky event that fills the label on the next visit
        // is left unchanged.
        EventBus.getDefault().post(mLocationEvent);
        finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onLoadSuccess(HotCityBean.DataBean result) {
        // Keeps this list so that clearing the search box can restore it later.
        hotCityList = result.getHotCitys();
        notifyData(hotCityList);
    }

    @Override
    public void onLoadErrorMsg(String message) {
        // The presenter's error text is shown as a toast.
        makeText(message);
    }

    @Override
    public void initSuccess() {

    }

    @Override
    public void initError(String msg) {

    }

    @Override
    public void initClassesSuccess() {

    }

    @Override
    public void initSchoolSuccess() {

    }
}
