/*
 * Shows one filtered list of the user's shop orders and turns taps on an order's buttons into
 * payment, opening the bought content, or deletion. Three presenters are built with this fragment
 * as their callback, so every network result lands back here: MyOrderP fills the list,
 * PaymentLoadP reports payments, MyOrderActionP reports deletions. The refresh layout drives
 * loading through onRefresh and onLoadMore. Button taps arrive as OrderActionEvent through
 * EventBus and carry a position into mData. A successful delete starts a fresh refresh, so the
 * list is reloaded from the server rather than edited in place.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.order.OrderAudioAdapter;
import com.elsanix.renaiedu.adapter.order.OrderClassAdapter;
import com.elsanix.renaiedu.adapter.order.OrderTextBookAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.shop.MyOrderBean;
import com.elsanix.renaiedu.event.OrderActionEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopDialog;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.presenter.shop.MyOrderActionP;
import com.elsanix.renaiedu.presenter.shop.MyOrderP;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.ui.classify.audio.AudioPlayUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomUI;
import com.elsanix.renaiedu.ui.reading.UnitUI;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseFragment implements BaseNetLoadListener<MyOrderBean.DataBean>, MyRefreshLayoutListener, MyOrderActionP.ActionListener, PaymentLoadP.OnPayListener {

    @ViewInject(R.id.rv_order)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.refresh_my_order)
    MyRefreshLayout mMyRefreshLayout;
    private MultiItemTypeAdapter<MyOrderBean.DataBean.OrderBean> mAdapter;
    /**
     * Holds the same list object that is handed to the adapter, so a position reported by a click
     * or an OrderActionEvent indexes the row the user saw; it stays null until the first
     * successful load.
     */
    private List<MyOrderBean.DataBean.OrderBean> mData;
    private MyOrderP mP;
    /**
     * Filter sent as the "type" request parameter; it is one of ALL, NO_PAY or PAY and is read
     * from the arguments that newInstance sets.
     */
    private int type;
    public static final String TYPE = "TYPE";

    public static final int ALL = 0;
    public static final int NO_PAY = 1;
    public static final int PAY = 2;
    private MyOrderActionP mActionP;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.order_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        initRv();
        // getArguments() is only non-null when the fragment was created through newInstance, which
        // stores the filter under TYPE.
        type = getArguments().getInt(TYPE);
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
    }


    public static OrderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    private void initRv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row except the first gets a top gap of dm010, so cards are spaced apart
                // without an extra gap above the list; for example, rows at positions 1 and 2 get
                // the offset and row 0 does not.
                if (parent.getChildLayoutPosition(view) != 0) {

                    outRect.top = Utils.getUtils().getDimen(R.dimen.dm010);
                }
            }
        });
        mAdapter = new MultiItemTypeAdapter<>(getContext());
        mAdapter.addItemViewDelegate(new OrderClassAdapter());
        mAdapter.addItemViewDelegate(new OrderTextBookAdapter());
        mAdapter.addItemViewDelegate(new OrderAudioAdapter());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MyOrderBean.DataBean.OrderBean orderBean = mData.get(position);
                switch (mData.get(position).getType()) {
                    default:
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private PaymentLoadP mPayP;

    @Override
    protected void prepareData() {
        mP = new MyOrderP(this);
        // The cast requires the fragment to be hosted directly by an Activity.
        mPayP = new PaymentLoadP((Activity) getContext(), this);
        mActionP = new MyOrderActionP(this);
        // No request is sent here directly; the list is fetched in onRefresh, the refresh layout's
        // callback to this fragment.
        mMyRefreshLayout.beginRefreshing();
    }


    private void notifyView(List<MyOrderBean.DataBean.OrderBean> data) {
        mAdapter.setDataArray(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isRegistered check stops a second registration when the fragment is reported visible
        // more than once, so only a fragment the user can see handles order events.
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            Log.i("register", "注册");
        } else {
            Log.i("register", "反注册");
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onOrderActionEvent(OrderActionEvent orderActionEvent) {
        final int actionType = orderActionEvent.getActionType();
        // 当前点击的position
        final int position = orderActionEvent.getPosition();
        MyOrderBean.DataBean.OrderBean ob = mData.get(position);
        switch (actionType) {
            // Action type 0 is the order's main button, and what it does depends on the order
            // status; action types other than 0 and 2 are ignored.
            case 0:
                switch (ob.getStatus()) {
                    case 1:
                        // Product types 1 to 3 are passed through to the payment call unchanged,
                        // and any other type is sent as 0; for example, an unpaid order of type 7
                        // calls goPay(id, 0, price).
                        switch (ob.getType()) {
                            case 1:
                                goPay(ob.getId(), 1, ob.getPrice());
                                break;
                            case 2:
                                goPay(ob.getId(), 2, ob.getPrice());
                                break;
                            case 3:
                                goPay(ob.getId(), 3, ob.getPrice());
                                break;
                            default:
                                goPay(ob.getId(), 0, ob.getPrice());
                                break;
                        }

                        break;
                    // Statuses 2 and 5 share one branch, which opens the bought content by product
                    // type: 1 opens the reading units, 2 opens the classroom in mode 1, 3 opens
                    // the audio player.
                    case 2:
                    case 5:
                        // 立即开课
                        switch (ob.getType()) {
                            case 1:
                                UnitUI.start(getContext(), ob.getId());
                                break;
                            case 2:
                                if (ob.getStatus() == 2 || ob.getStatus() == 5) {
                                    ClassRoomUI.start(getContext(), ob.getId(), 1);
                                } else {
                                    ClassRoomUI.start(getContext(), ob.getId(), 2);
                                }
                                break;
                            case 3:

                                // The audio screen takes the id as a String, so the numeric id is
                                // concatenated with an empty string.
                                AudioPlayUI.start(getContext(), ob.getId() + "", true);
                                break;
                            default:
                                break;
                        }
                        break;

                }
                break;
            // Action type 2 asks for confirmation first; the delete request uses getOrderId, not
            // the product id that the other branches use.
            case 2:

                new PopDialog(getContext(), "确认删除吗？", new PopDialog.OnClickListener() {
                    @Override
                    public void onEntry(PopupWindow window) {
                        window.dismiss();
                        // 调用接口
                        deleteOrder(mData.get(position).getOrderId());
                    }
                }).show();

                break;
        }
    }

    /**
     * Payment takes two requests: productionOrder first creates an order for the current user,
     * then getPaymentKey runs with the returned userId, traceNo and the pay type chosen in the
     * popup.
     */
    private void goPay(final int id, final int type, final double price) {
        PopPurchase popPurchase = new PopPurchase(getActivity().getWindow().getDecorView(), getContext(), new PopPurchase.PurchaseListener() {
            @Override
            public void submit(final int payType) {
                Utils.getUtils().showProgressDialog(getContext());
                // 请求下单接口
                mPayP.productionOrder(UserManager.getInstance().getC(), id, type, price, new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                    @Override
                    public void onLoadSuccess(ProductionOrderBean.DataBean productionOrderBean) {
                        // The final outcome of this second step comes back through onPaySuccess or
                        // onPayError, because mPayP was built with this fragment as its listener.
                        mPayP.getPaymentKey(productionOrderBean.getUserId(), productionOrderBean.getTraceNo(), payType);
                    }

                    @Override
                    public void onLoadErrorMsg(String error) {
                        Utils.getUtils().dismissDialog();
                        OrderFragment.this.makeText(error);
                    }
                });
            }
        });
        popPurchase.show();
    }

    /**
     * 删除订单
     */
    private void deleteOrder(long orderId) {
        // 调用删除接口
        Utils.getUtils().showProgressDialog(getContext());
        // The id is sent as a String; the result returns through deleteSuccess or onError, which
        // dismiss the progress dialog shown above.
        mActionP.deleteOrder(orderId + "");
    }

    @Override
    public void onLoadSuccess(MyOrderBean.DataBean myOrderBean) {
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
        // The list is replaced by whatever getOrder returns for both refresh and load-more
        // replies, and the adapter is pointed at that same list.
        mData = myOrderBean.getOrder();
        notifyView(mData);
    }

    @Override
    public void onLoadErrorMsg(String error) {
        makeText(error);
        mMyRefreshLayout.refreshComplete();
        mMyRefreshLayout.loadMoreComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The fragment may already have been unregistered when it was hidden, so unregistering
        // again is skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(View view) {
        // Request parameters are the current user id, this tab's filter and the page size from the
        // default_limit string resource.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getC());
        map.put("type", type + "");
        map.put("limit", getString(R.string.default_limit));
        // Passing true marks this as a refresh from the start; onLoadMore passes false.
        mP.load(map, true);
    }

    @Override
    public void onLoadMore(View view) {
        // The presenter decides whether another page exists.
        if (mP.isLodeMore()) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", UserManager.getInstance().getC());
            map.put("type", type + "");
            map.put("limit", getString(R.string.default_limit));
            mP.load(map, false);
        } else {
            // With no more pages, the load-more indicator is stopped after 2000 ms and load-more
            // is switched off, so further pulls do not call onLoadMore again.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 2000);
        }
    }

    @Override
    public void deleteSuccess() {
        Utils.getUtils().dismissDialog();
        // A fresh refresh reloads the list, so the deleted order disappears and positions in mData
        // match the new rows.
        mMyRefreshLayout.beginRefreshing();
    }

    @Override
    public void onError(String s) {
        Utils.getUtils().dismissDialog();
        makeText(s);
    }

    @Override
    public void buySuccess(String result) {

    }

    @Override
    public void onPaySuccess() {
        // The success popup is attached to the activity's decor view, so it needs the fragment to
        // still be attached to its activity.
        new PopPurchaseSuccess(getActivity().getWindow().getDecorView(), getContext()).show();
    }

    @Override
    public void onPayError(String errorMsg) {
        makeText(errorMsg);
    }
}
