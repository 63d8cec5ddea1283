/*
 * Micro-classroom screen that shows tabs in a ViewPager, backed by CrTabAdapter. prepareData asks
 * ClassRoomListP for the first page, and onLoadSuccess builds the adapter once from the first
 * result's tab list and class list. Classes from later results are appended to the kept class
 * list. While the screen is alive it is subscribed on EventBus, and a ClassRoomEvent marked as
 * paid makes the adapter's fragment reload its data.
 */
package com.elsanix.renaiedu.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.classroom.CrTabAdapter;
import com.elsanix.renaiedu.beans.claaroom.ClassRoomListBean;
import com.elsanix.renaiedu.event.ClassRoomEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.home.serach.SearchUI;
import com.elsanix.renaiedu.views.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 微课堂
 */

@ContentView(R.layout.activity_classroom_list_ui)
public class ClassRoomListUI extends BaseUI implements BaseNetLoadListener<ClassRoomListBean.DataBean> {

    @ViewInject(R.id.classroom_tab_strip)
    private PagerSlidingTabStrip mTabStrip;

    @ViewInject(R.id.classroom_viewpage)
    private ViewPager mViewPager;

    /**
     * Tab data, taken from the first result whose dataList is non-null and not replaced after
     * that.
     */
    private List<ClassRoomListBean.DataBean.DataListBean> mDataList;
    /**
     * Class items, kept from the first result and grown by each later result.
     */
    private List<ClassRoomListBean.DataBean.ClassListBean> mClassList;

    private CrTabAdapter mCrTabAdapter;

    private ClassRoomListP mClassRoomListP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("微课堂");
        rightVisible(R.mipmap.ic_w_search);
        mClassRoomListP = new ClassRoomListP(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prepareData() {
        //请求数据
        Map<String, String> map = new HashMap<>();
        // The first request uses typeId "0" and a limit of 10; userId and userType are added only
        // when a user bean exists.
        map.put("typeId", "0");
        map.put("limit", "10");
        if (MyApplication.getUserBean() != null) {
            map.put("userId", MyApplication.getUserBean().getUserId());
            map.put("userType", Integer.toString(MyApplication.isUserType));
        }
        mClassRoomListP.load(map, true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ClassRoomListUI.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.right_container)
    public void search (View view){
        // Opens SearchUI with the argument 3.
        SearchUI.start(this,3);
    }

    @Override
    public void onLoadSuccess(ClassRoomListBean.DataBean result) {
        if (result != null) {
            if (mDataList == null) {
                mDataList = result.getDataList();
            }

            // A null first class list is replaced by the next result's list rather than appended
            // to.
            if (mClassList == null) {
                mClassList = result.getClassList();
            } else {
                mClassList.addAll(result.getClassList());
            }

            // The adapter, pager and tab strip are wired only once; later loads change only the
            // kept lists.
            if (mCrTabAdapter == null) {
                mCrTabAdapter = new CrTabAdapter(getSupportFragmentManager(), mDataList, mClassList);
                mViewPager.setAdapter(mCrTabAdapter);
                mTabStrip.setViewPager(mViewPager);

                mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadErrorMsg(String hint) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent (ClassRoomEvent event){
        // Does nothing until the first load has built the adapter; after a paid event it calls
        // prepareData on the fragment that the adapter returns.
        if(event.isPay() && mCrTabAdapter != null){
            mCrTabAdapter.getFragment().prepareData();
        }
    }
}
