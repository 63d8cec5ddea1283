/*
 * Runs a points-shop screen: a list whose first row is a header bean with the user's score and
 * sign-in state, followed by goods rows. ShopP loads goods pages through the refresh-layout
 * callbacks and answers via onLoadSuccess or onLoadErrorMsg. ShopPManager runs the score, sign-in,
 * pre-exchange and exchange requests and answers through the ShopDataListener callbacks. Each
 * callback updates the shared headerBean or mGoodsBeen and then calls notifyDataSetChanged. Buying
 * takes two steps: a row's buy button calls readyExchange, its result opens a PopShop, and that
 * popup's confirm calls exchange.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.shop.ExchangeBean;
import com.elsanix.renaiedu.beans.shop.ReadyExchangeBean;
import com.elsanix.renaiedu.beans.shop.ShopBean;
import com.elsanix.renaiedu.beans.shop.SignBean;
import com.elsanix.renaiedu.beans.user.UserScoreBean;
import com.elsanix.renaiedu.event.AddressChangeEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopList;
import com.elsanix.renaiedu.pop.PopShop;
import com.elsanix.renaiedu.presenter.shop.ShopP;
import com.elsanix.renaiedu.presenter.shop.ShopPManager;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.creditdetail.CreditDetailUI;
import com.elsanix.renaiedu.ui.mine.shop.address.AddressAddUI;
import com.elsanix.renaiedu.ui.mine.shop.address.AddressManaUI;
import com.elsanix.renaiedu.ui.mine.usehelp.UserHelpUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积分商城
 */
@ContentView(R.layout.ui_shop)
public class ShopUI extends BaseUI implements MultiItemTypeAdapter.OnItemClickListener,
        BaseNetLoadListener<ShopBean.DataBean>, MyRefreshLayoutListener, ShopPManager.ShopDataListener, PopShop.PopShopClickListner {
    @ViewInject(R.id.rv_shop)
    RecyclerView rv_shop;
    @ViewInject(R.id.refresh_shop)
    MyRefreshLayout mMyRefreshLayout;

    /**
     * Each bean is drawn by HeaderAdapter or GoodsAdapter, chosen by isHeader, so exactly one
     * delegate claims every row.
     */
    private MultiItemTypeAdapter<ShopBean.DataBean.GoodsListBean> mAdapter;

    /**
     * Backing list handed to mAdapter by refreshView. Item and buy clicks index into it with
     * adapter positions, so it must keep the adapter's order, with headerBean at index 0.
     */
    private List<ShopBean.DataBean.GoodsListBean> mGoodsBeen = new ArrayList<>();

    /**
     * Placeholder row with isHeader set. Its UserScoreBean data stays null until
     * onLoadScoreSuccess stores it, and until then HeaderAdapter.convert binds nothing.
     */
    private ShopBean.DataBean.GoodsListBean headerBean;
    private ShopP mP;
    private ShopPManager mManager;
    /**
     * Open exchange popup, kept so a newer pre-exchange result or an address change can find and
     * replace it.
     */
    private PopShop mShop;
    private TabAdapter mTabAdapter;
    private PopList mListPop;
    private RecyclerView mRecyclerView;

    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_right) {
            if (mListPop.isShowing()) {
                mListPop.dismiss();
            } else {
                mAdapter.notifyDataSetChanged();
                // Shows the menu below the button, shifted by bottom minus width. For example,
                // bottom 120 and width 48 give a y offset of 72.
                mListPop.showAsDropDown(view, 0, view.getBottom() - view.getWidth());
            }
        }

    }

    /**
     * 点击返回
     */
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // prepareData dereferences mAdapter and mTabAdapter, so initRv and initPopRV must run
        // before it.
        setTitle("积分商城");
        rightVisible(R.drawable.icon_shop_more);
        // Registration lets the @Subscribe methods receive events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        initRv();

        initPopRV();
    }

    private List<String> tabNameList = new ArrayList<>();

    //初始化 pop rv
    private void initPopRV() {
        // List built in code, with width dm100 and wrap-content height, to serve as the PopList
        // content.
        mRecyclerView = new RecyclerView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.getUtils().getDimen(R.dimen.dm100), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(params);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mTabAdapter = new TabAdapter(this, R.layout.base_tv_item);
        mRecyclerView.setAdapter(mTabAdapter);

        mListPop = new PopList(this, mRecyclerView);
        mTabAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the order of tabNameList built in prepareData: address,
                // history, rules, detail. Reordering that list means changing these cases.
                switch (position) {
                    case 0:
                        //跳转到 地址管理
                        AddressManaUI.start(ShopUI.this);

                        break;

                    case 1:
                        MyExchangeUI.start(ShopUI.this);
                        break;

                    case 2:
                        UserHelpUI.start(ShopUI.this, 3);
                        break;

                    case 3:
                        CreditDetailUI.start(ShopUI.this);
                        break;
                }
                // Dismisses after every click, including positions that match no case.
                mListPop.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    //-------------EventBus  event  start----------------
    @Subscribe
    public void onExchangeEvent(ExchangeBean.DataBean bean) {
        // Updates the score only once header data has loaded. The notify redraws the header's
        // score text either way.
        if (headerBean.getDataBean() != null) {
            headerBean.getDataBean().setScore(bean.getScoreBalance());
        }
        mAdapter.notifyDataSetChanged();
    }


    //-------------EventBus  event  ENDS----------------x

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化listview
     */
    private void initRv() {
        rv_shop.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rv_shop.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row except position 0 gets a dm005 top gap, so the header sits flush at
                // the top and goods rows are spaced apart.
                int position = parent.getChildLayoutPosition(view);
                if (position != 0) {
                    outRect.top = Utils.getUtils().getDimen(R.dimen.dm005);
                }
            }
        });


        mAdapter = new MultiItemTypeAdapter<>(this);
        mAdapter.addItemViewDelegate(new HeaderAdapter());
        mAdapter.addItemViewDelegate(new GoodsAdapter());
        mAdapter.setOnItemClickListener(this);
        // onRefresh and onLoadMore use mP, which prepareData creates, so refreshing must not start
        // before prepareData runs.
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
        rv_shop.setAdapter(mAdapter);
    }

    /**
     * 注入数据
     */
    @Override
    protected void prepareData() {
        mP = new ShopP(this);
        mManager = new ShopPManager(this);

        // Inserting the header before any network data lets the header row exist at once. It stays
        // empty until the score arrives.
        headerBean = new ShopBean.DataBean.GoodsListBean();
        headerBean.setHeader(true);
        mGoodsBeen.add(0, headerBean);
        refreshView(mGoodsBeen);


        tabNameList.add("收货地址");
        tabNameList.add("历史兑换");
        tabNameList.add("积分规则");
        tabNameList.add("积分明细");
        // These four labels fill the dropdown menu, and their order fixes the switch positions in
        // initPopRV.
        mTabAdapter.setDataArray(tabNameList);

        //开启下拉刷新和请求数据
        mMyRefreshLayout.beginRefreshing();

        //获取积分数据
        Utils.getUtils().showProgressDialog(this);
        // The progress dialog shown above is dismissed by onLoadScoreSuccess or onError.
        mManager.loadScore(UserManager.getInstance().getC());
    }

    /**
     * RV add data
     *
     * @param list
     */
    private void refreshView(List<ShopBean.DataBean.GoodsListBean> list) {
        // Sets the data and then notifies, so the header and goods rows rebind together.
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopUI.class));
    }

    @Override
    protected void netWork() {

    }

    /**
     * 点击商品跳转到详情
     *
     * @param view
     * @param holder
     * @param pos
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
        // The adapter holds mGoodsBeen, so pos indexes the same bean. For example, pos 0 is the
        // header and is ignored below.
        ShopBean.DataBean.GoodsListBean bean = mGoodsBeen.get(pos);

        if (bean.isHeader()) {
            return;
        }

        // Goods id is turned into a string for GoodsUI.
        GoodsUI.start(this, bean.getGoodsId() + "");
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
        return false;
    }

    @Override
    public void onLoadSuccess(ShopBean.DataBean list) {
        // Ends both indicators because the same callback answers both a pull-to-refresh and a
        // load-more.
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        //先清空之前的数据
        mGoodsBeen.clear();
        //设置头部
        mGoodsBeen.add(headerBean);

        //刷新商品列表
        mGoodsBeen.addAll(list.getGoodsList());
        // After the clear, the list holds the header plus exactly the goods in this response.
        refreshView(mGoodsBeen);
    }

    @Override
    public void onLoadErrorMsg(String backinfo) {
        // Stops both indicators so neither spinner is left running after a failed request.
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();

        makeText(backinfo);
    }

    @Override
    public void onLoadOver() {
    }


    @Override
    public void onRefresh(View vg) {
        // Page size comes from the default_limit string resource. The second argument is true for
        // a refresh and false for load-more.
        Map<String, String> goodsList = NetParamsUtils.getGoodsList(getString(R.string.default_limit));
        mP.load(goodsList, true);
    }

    @Override
    public void onLoadMore(View vg) {
        if (mP.isLodeMore()) {
            Map<String, String> goodsList = NetParamsUtils.getGoodsList(getString(R.string.default_limit));
            mP.load(goodsList, false);
        } else {
            //让加载更多复原
            rv_shop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 2000);
        }

    }

    /**
     * 商品列表adapter
     */
    private class GoodsAdapter implements ItemViewDelegate<ShopBean.DataBean.GoodsListBean>, View.OnClickListener {

        @Override
        public boolean isForViewType(ShopBean.DataBean.GoodsListBean item, int position) {
            return !item.isHeader();
        }

        @Override
        public void convert(ViewHolder holder, ShopBean.DataBean.GoodsListBean goodsListBean, int position) {
            // Stores the row position in the button's tag so onClick can find the bean.
            holder.setTag(R.id.tv_shop_buy_button, position);

            // User type 1 gets the blue button style, and any other type gets orange.
            if (UserManager.getInstance().getUserType() == 1) {
                holder.setBackgroundRes(R.id.tv_shop_buy_button, R.drawable.exchange_bg);
                holder.setTextColorRes(R.id.tv_shop_buy_button, R.color.blue);
            } else {
                holder.setTextColorRes(R.id.tv_shop_buy_button, R.color.orange);
                holder.setBackgroundRes(R.id.tv_shop_buy_button, R.drawable.exchange_oragne_bg);
            }

            holder.setOnClickListener(R.id.tv_shop_buy_button, this);
            holder.loadImg(R.id.im_shop, goodsListBean.getImg());
            holder.setText(R.id.tv_shop_name, goodsListBean.getGoodsName());
            // The goods' score is shown as its price.
            holder.setText(R.id.tv_shop_price, goodsListBean.getScore() + "");
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.shop_listitem;
        }


        @Override
        public void onClick(View v) {
            // Reads the position stored by convert, then looks up the bean in mGoodsBeen.
            int position = (int) v.getTag();
            if (v.getId() == R.id.tv_shop_buy_button) {
                Utils.getUtils().showProgressDialog(ShopUI.this);
                // The result arrives in onReadyExchangeSuccess, or in onError, which also
                // dismisses the dialog.
                mManager.readyExchange(UserManager.getInstance().getC(), mGoodsBeen.get(position).getGoodsId() + "");
            }
        }
    }

    /**
     * 积分转换界面的adapter
     */
    private class HeaderAdapter implements ItemViewDelegate<ShopBean.DataBean.GoodsListBean>, View.OnClickListener {

        @Override
        public boolean isForViewType(ShopBean.DataBean.GoodsListBean item, int position) {
            return item.isHeader();
        }

        @Override
        public void convert(ViewHolder holder, ShopBean.DataBean.GoodsListBean goodsListBean, int position) {
            // Without score data the header row is left unbound.
            if (goodsListBean.getDataBean() == null) {
                return;
            }

            if (UserManager.getInstance().getUserType() == 1) {
                holder.setBackgroundRes(R.id.head_bg, R.color.blue);
            } else {
                holder.setBackgroundRes(R.id.head_bg, R.color.orange);
            }
            UserScoreBean.DataBean dataBean = goodsListBean.getDataBean();
            holder.loadHeadImg(R.id.profile_image, dataBean.getImg());
            holder.setText(R.id.tv_shop_my_credit, getString(R.string.credit) + dataBean.getScore());
            holder.setText(R.id.tv_sign_day, "已经连续签到" + dataBean.getDays() + "天");

            // The click listener is attached only when getIsSign is 0, so a signed-in header has
            // no sign action.
            if (dataBean.getIsSign() == 0) {
                holder.setText(R.id.tv_shop_sign, "签到");
                holder.setOnClickListener(R.id.tv_shop_sign, this);
            } else {
                holder.setText(R.id.tv_shop_sign, "已签到");
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.shop_header_item;
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_shop_sign) {
                // Guards against missing data and an already-signed state (1), so sign() never
                // dereferences a null header and never signs twice.
                if (headerBean.getDataBean() == null) {
                    return;
                }

                if (headerBean.getDataBean().getIsSign() == 1) {
                    return;
                }

                sign();
            }
        }
    }

    /**
     * 执行签到
     */
    private void sign() {
        Utils.getUtils().showProgressDialog(this);
        // Sends the current score and day count as strings. onSignSuccess then updates them
        // locally.
        mManager.sign(UserManager.getInstance().getC(), headerBean.getDataBean().getScore() + "", headerBean.getDataBean().getDays() + "");
    }


    /**
     * pop shop confirm button click
     *
     * @param this_
     * @param dataBean
     */
    @Override
    public void buyClick(PopShop this_, ReadyExchangeBean.DataBean dataBean) {
        // Closes the popup before the exchange request. Goods and address ids come from the
        // pre-exchange data.
        this_.dismiss();
        Utils.getUtils().showProgressDialog(this);
        mManager.exchange(UserManager.getInstance().getC(), dataBean.getGoodsId() + "", dataBean.getAddressId() + "");
    }

    /**
     * add address click
     *
     * @param this_
     * @param dataBean
     */
    @Override
    public void addAddressClick(PopShop this_, ReadyExchangeBean.DataBean dataBean) {
        AddressAddUI.start(this, false, null);
    }

    //-------------callBacks  start----------------

    //准备兑换
    @Override
    public void onReadyExchangeSuccess(ReadyExchangeBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();

        // Replaces any open popup, so at most one exchange popup is showing.
        if (mShop != null && mShop.isShowing()) {
            mShop.dismiss();
        }

        // This activity is passed as the listener, so buyClick and addAddressClick come back here.
        mShop = new PopShop(this, dataBean, this);
        mShop.show();
    }

    @Override
    public void onError(String message) {
        Utils.getUtils().dismissDialog();
        makeText(message);
    }

    //地址改变
    @Subscribe
    public void onAddressChanageEvent(AddressChangeEvent event) {
        // Acts only while an exchange popup is open. It repeats readyExchange for the same goods,
        // and onReadyExchangeSuccess then swaps in a popup with fresh address data.
        if (mShop != null && mShop.isShowing()) {
            ReadyExchangeBean.DataBean bean = mShop.getBean();

            Utils.getUtils().showProgressDialog(this);
            mManager.readyExchange(UserManager.getInstance().getC(), bean.getGoodsId() + "");
        }
    }

    //获取积分
    @Override
    public void onLoadScoreSuccess(UserScoreBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();
        // Stores the score data on the header bean. The notify then makes HeaderAdapter bind it.
        headerBean.setDataBean(dataBean);
        mAdapter.notifyDataSetChanged();
    }

    //兑换成功
    @Override
    public void onExchangeSuccess(ExchangeBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();

        // Sets the header to the balance returned by the exchange before the success screen opens.
        if (headerBean.getDataBean() != null) {
            headerBean.getDataBean().setScore(dataBean.getScoreBalance());
        }
        mAdapter.notifyDataSetChanged();
        ExchangeSuccessUI.start(this);

        //发送数据给ExchangeSuccessUI
        EventBus.getDefault().postSticky(dataBean);
    }

    //签到
    @Override
    public void onSignSuccess(SignBean.DataBean dataBean) {
        Utils.getUtils().dismissDialog();

        // The day count is incremented locally, and the score comes from the response. Setting
        // isSign to 1 makes HeaderAdapter show the signed text and drop the click listener on the
        // next bind.
        headerBean.getDataBean().setDays(headerBean.getDataBean().getDays() + 1);
        headerBean.getDataBean().setScore(dataBean.getScore());
        headerBean.getDataBean().setIsSign(1);
        mAdapter.notifyDataSetChanged();
    }

    //-------------callBacks  ENDS----------------x

    private class TabAdapter extends CommonAdapter<String> implements View.OnClickListener {
        public TabAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item, int pos) {
            // Binds each menu label to the tv view of base_tv_item.
            holder.setText(R.id.tv, item);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
