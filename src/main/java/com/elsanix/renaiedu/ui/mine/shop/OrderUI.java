/*
 * Hosts the user's order list as three tabs that share one container: all orders, orders awaiting
 * payment and paid orders. Tab titles come from a string array. Each tab gets its own
 * OrderFragment, created once with a matching filter and reused afterwards. Selecting a tab asks
 * FragmentUtils to show that tab's fragment in the container.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.FragmentUtils;

@ContentView(R.layout.my_order_ui)
public class OrderUI extends BaseUI implements TabLayout.OnTabSelectedListener {
    @ViewInject(R.id.tab_order)
    TabLayout mTabLayout;
    OrderFragment allFragment;
    OrderFragment waitPayFragment;
    OrderFragment payFragment;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("我的订单");
        // The switch in onTabSelected assumes this array lists the all, awaiting-payment and paid
        // titles in that order.
        String[] order_tab = getResources().getStringArray(R.array.order_tab);
        for (String s : order_tab) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(s);
            mTabLayout.addTab(tab);
        }
        // The listener is added only after the tabs exist, so the automatic selection of the first
        // added tab never reaches onTabSelected; initFragment shows allFragment itself instead.
        mTabLayout.addOnTabSelectedListener(this);
        initView();
        initFragment();
    }

    private void initFragment() {
        // All three fragments are created once here and reused on every tab switch.
        allFragment = OrderFragment.newInstance(OrderFragment.ALL);
        payFragment = OrderFragment.newInstance(OrderFragment.PAY);
        waitPayFragment = OrderFragment.newInstance(OrderFragment.NO_PAY);
        FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), allFragment);
    }


    private void initView() {
        initRecycleView();
    }


    private void initRecycleView() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderUI.class);
        context.startActivity(intent);
    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map to filters: 0 to ALL, 1 to NO_PAY and 2 to PAY; any other position
        // changes nothing.
        switch (tab.getPosition()) {
            case 0:
                FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), allFragment);
                break;
            case 1:
                FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), waitPayFragment);
                break;
            case 2:
                FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), payFragment);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
