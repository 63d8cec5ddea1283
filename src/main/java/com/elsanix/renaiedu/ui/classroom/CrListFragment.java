/*
 * Shows a paged list of classroom entries for one type id and lets the user open or buy them. Data
 * comes from ClassRoomListP: MyRefreshLayout triggers onRefresh or onLoadMore with a shared
 * parameter map, and results arrive in onLoadSuccess or onLoadErrorMsg, which stop both
 * indicators. A tap opens ClassRoomUI, while the adapter's purchase popup starts an order through
 * PaymentLoadP. PurchaseOrderListener then asks for a payment key, and the outcome returns through
 * onPaySuccess or onPayError. The row being bought is known only through DefinitePositionEvent,
 * received over EventBus while the fragment is registered.
 */
package com.elsanix.renaiedu.ui.classroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.adapter.classroom.CrListAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.beans.claaroom.ClassRoomListBean;
import com.elsanix.renaiedu.event.DefinitePositionEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.views.SpaceItemDecoration;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CrListFragment extends BaseFragment implements PaymentLoadP.OnPayListener, BaseNetLoadListener<ClassRoomListBean.DataBean>, MyRefreshLayoutListener {

    /**
     * Stays 0 until setControlBasis reads it back from the arguments.
     */
    private int mTypeId = 0;

    public CrListFragment() {
    }

    /**
     * The type id is fixed at construction, kept in the arguments for a fragment the system
     * rebuilds, and sent as "typeId" with every request.
     */
    public CrListFragment(int id) {
        super();
        Bundle args = new Bundle();
        args.putInt("typeId", id);
        setArguments(args);
    }

    @ViewInject(R.id.classroom_list)
    private RecyclerView mListView;
    private CrListAdapter mAdapter;
    @ViewInject(R.id.classroom_refresh)
    private MyRefreshLayout mRefresh;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list object.
     */
    private List<ClassRoomListBean.DataBean.ClassListBean> mData;
    private ClassRoomListP mClassRoomListP;
    private String mUserId;
    /**
     * Package-private so PurchaseOrderListener can request the payment key after an order is
     * created.
     */
    PaymentLoadP mPaymentLoadP;
    /**
     * Built once in setControlBasis and reused for every refresh and load-more; userId and
     * userType are present only if a user bean existed at that moment.
     */
    private Map<String, String> params;


    @Override
    protected void loadViewLayout(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflation and EventBus registration happen once per instance, so a kept view does not
        // subscribe twice; onDestroy removes the subscription.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_classroom, container, false);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Index of the row the purchase popup applies to, set from DefinitePositionEvent; submit reads
     * mData at this index, not the clicked holder's position.
     */
    private int mPosition;

    @Override
    protected void setControlBasis() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.addItemDecoration(new SpaceItemDecoration((getResources().getDimensionPixelSize(R.dimen.dm010))));
        mAdapter = new CrListAdapter(getContext(), R.layout.ui_video_listitem, mData, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(int purchaseSelected) {
                Utils.getUtils().showProgressDialog(getActivity());
                // Orders the row at mPosition by its id, the constant 2 and its price string
                // parsed as a double; the listener carries the chosen option into the payment
                // step.
                mPaymentLoadP.productionOrder(mUserId, mData.get(mPosition).getId(), 2,
                        Double.parseDouble(mData.get(mPosition).getPrice()), new PurchaseOrderListener(CrListFragment.this, purchaseSelected));

            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the row's id and pay flag so the detail screen knows whether it was
                // already bought.
                ClassRoomUI.start(getActivity(), mData.get(position).getId(), mData.get(position).getIsPay());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mAdapter);
        mRefresh.setMyRefreshLayoutListener(this);
        mPaymentLoadP = new PaymentLoadP(getActivity(), this);
        mClassRoomListP = new ClassRoomListP(this);
        // getArguments() is used without a check, so the fragment must have been built with a
        // "typeId" argument.
        mTypeId = getArguments().getInt("typeId");
        params = new HashMap<>();
        params.put("typeId", String.valueOf(mTypeId));
        params.put("limit", "10");
        if (MyApplication.getUserBean() != null) {
            params.put("userId", MyApplication.getUserBean().getUserId());
            params.put("userType", Integer.toString(MyApplication.isUserType));
            mUserId = MyApplication.getUserBean().getUserId();
        }
    }

    @Override
    protected void prepareData() {
        mRefresh.beginRefreshing();
    }

    private void initListView() {

        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadSuccess(ClassRoomListBean.DataBean data) {
        if (data.getClassList() != null) {
            // Each response replaces the whole list with the returned items; a null class list
            // leaves the current rows unchanged but still ends both indicators.
            mData.clear();
            mData.addAll(data.getClassList());
        }
        initListView();
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        if (EmptyUtils.isNotEmpty(msg)) {
            makeText(msg);
        }
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    private void initListData() {
        // Empties the shown rows before a refresh request goes out.
        if (mData != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPaySuccess() {
        new PopPurchaseSuccess(mListView, getContext()).show();
    }

    @Override
    public void onPayError(String msg) {
        makeText(msg);
    }

    @Override
    public void onRefresh(View view) {
        initListData();
        mClassRoomListP.load(params, true);
    }

    @Override
    public void onLoadMore(View view) {
        // With no further pages, the indicator is stopped after one second and load-more is
        // switched off, so the gesture stops firing.
        if (mClassRoomListP.isLodeMore()) {
            mClassRoomListP.load(params, false);
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.loadMoreComplete();
                    mRefresh.setIsLoadingMoreEnabled(false);
                }
            }, 1000);
        }
    }


    @Subscribe
    public void onEvent(DefinitePositionEvent event) {
        // Runs on the posting thread, since the annotation gives no thread mode.
        mPosition = event.getPosition();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
