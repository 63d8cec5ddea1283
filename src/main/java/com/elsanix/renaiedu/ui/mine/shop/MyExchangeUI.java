/*
 * Lists the user's exchange records in a RecyclerView inside a pull-to-refresh layout. prepareData
 * creates the MyExchangeP presenter and then starts a refresh, which calls onRefresh to load the
 * first page. onLoadMore loads more only while the presenter reports more pages. Each success
 * hands getAddrList to the adapter, and both success and error stop the refresh and load-more
 * indicators.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.shop.MyExchangeBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.shop.MyExchangeP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;
import java.util.Map;

@ContentView(R.layout.ui_my_exchange)
public class MyExchangeUI extends BaseUI implements BaseNetLoadListener<MyExchangeBean.DataBean>, MyRefreshLayoutListener {

    @ViewInject(R.id.lv_my_exchange)
    RecyclerView lv_my_exchange;
    @ViewInject(R.id.refresh_my_order)
    MyRefreshLayout mMyRefreshLayout;

    /**
     * Last loaded response; only its record list is shown.
     */
    private MyExchangeBean.DataBean mBean;
    private MyExchangeP mP;
    private Adapter mAdapter;

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("我的兑换");
        initRv();
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
    }

    private void initRv() {
        lv_my_exchange.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a bottom gap of dm010 under every item.
        lv_my_exchange.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm010);
            }
        });

        mAdapter = new Adapter(this, R.layout.shop_listitem);
        lv_my_exchange.setAdapter(mAdapter);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadSuccess(MyExchangeBean.DataBean bean) {
        // One callback serves both refresh and load-more, so both indicators are stopped whatever
        // started the load.
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        mBean = bean;

        notifyView(mBean.getAddrList());
    }

    private void notifyView(List<MyExchangeBean.DataBean.AddrListBean> list) {
        // The list handed over replaces the adapter's data, then the whole list is redrawn.
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {

        // Refresh and load-more send the same parameters; only the flag passed to load differs,
        // true here and false in onLoadMore.
        Map<String, String> params = NetParamsUtils.getMyOrder(UserManager.getInstance().getC());

        mP.load(params, true);

    }

    @Override
    public void onLoadMore(View view) {
        // With no more pages, the spinner is stopped after 2000 ms and load-more is turned off, so
        // scrolling to the end no longer triggers it.
        if (mP.isLodeMore()) {
            Map<String, String> params = NetParamsUtils.getMyOrder(UserManager.getInstance().getC());
            mP.load(params, false);
        } else
            lv_my_exchange.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);

                }
            }, 2000);
    }

    @Override
    protected void prepareData() {
        // mP must exist before beginRefreshing, since the refresh calls onRefresh, which uses mP.
        mP = new MyExchangeP(this);

        mMyRefreshLayout.beginRefreshing();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyExchangeUI.class));
    }


    /**
     * Binds each exchange record to the shared shop list item layout. The buy button is hidden,
     * the points are shown in the price field, and the time, name and image are filled from the
     * record.
     */
    class Adapter extends CommonAdapter<MyExchangeBean.DataBean.AddrListBean> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, MyExchangeBean.DataBean.AddrListBean bean, int position) {
            holder.setVisible(R.id.tv_shop_buy_button, false);
            holder.setText(R.id.tv_shop_price, bean.getScore() + "");
            holder.setText(R.id.tv_shop_date, bean.getTime());
            holder.setText(R.id.tv_shop_name, bean.getGoodsName());
            holder.loadImg(R.id.im_shop, bean.getImg());

        }
    }
}
