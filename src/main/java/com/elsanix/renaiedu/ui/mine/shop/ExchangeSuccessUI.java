/*
 * Shows the result of a finished points exchange: the goods name, points cost, time and image of
 * the exchanged item. The item does not come through the Intent, since start only opens the
 * screen. Instead it arrives as a sticky EventBus event, which GoodsUI posts right after starting
 * this screen. Registering in onStart delivers that sticky event to onExchangeBean, which stores
 * it and fills the views, and onDestroy unregisters. The "more exchange" button only closes the
 * screen.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.shop.ExchangeBean;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.ui_exchange_success)
public class ExchangeSuccessUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.tv_more_exchange)
    TextView tv_more_exchange;

    @ViewInject(R.id.im_shop)
    ImageView ivPhoto;
    @ViewInject(R.id.tv_shop_name)
    TextView tvShopName;
    @ViewInject(R.id.tv_shop_price)
    TextView tvShopPrice;
    @ViewInject(R.id.tv_shop_date)
    TextView tvShopDate;
    /**
     * Item shown on screen; stays null until the sticky event is delivered after registration.
     */
    private ExchangeBean.DataBean mBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_exchange:
                finish();
                break;
        }
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("立即兑换");
        tv_more_exchange.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeSuccessUI.class));
    }

    /**
     * Sticky, so an event posted before or just after this screen registers is still delivered
     * once registration happens; a later post of the same type replaces mBean and refreshes the
     * views again.
     */
    @Subscribe(sticky = true)
    public void onExchangeBean(final ExchangeBean.DataBean bean) {
        mBean = bean;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back to the foreground, and EventBus throws if
        // the same subscriber registers twice, so registration happens only on the first start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onLoadOver() {

    }

    private void initView() {
        // Guards a call before any event has arrived, leaving the layout's default content.
        if (mBean != null) {
            UIUtils.setText(tvShopName, mBean.getGoodsName());
            UIUtils.setText(tvShopPrice, mBean.getNeedScore() + "");
            UIUtils.setText(tvShopDate, mBean.getTime());
            UIUtils.loadCommentImg(ivPhoto, mBean.getImg());
        }
    }

    @Override
    protected void onDestroy() {

        // Ends event delivery before the activity is torn down, so it is not kept as a subscriber.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

}
