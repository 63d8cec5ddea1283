/*
 * Shows the units of one book, given by id, in a pull-to-refresh list. A tap opens the unit's
 * reading screen or starts a purchase flow. prepareData builds the request parameters and starts a
 * refresh. onRefresh and onLoadMore hand those parameters to UnitP, whose results come back to
 * onLoadSuccess or onLoadErrorMsg here. A purchase runs from PopUnitPurchase to PopPurchase to
 * PaymentLoadP's order and payment-key calls, and the outcome returns through onPaySuccess or
 * onPayError. The book info kept from the first successful load supplies the title and the price
 * used for the order.
 */
package com.elsanix.renaiedu.ui.reading;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.reading.UnitBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.pop.PopUnitPurchase;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单元Ui
 */
@ContentView(R.layout.activity_unit_ui)
public class UnitUI extends BaseUI implements MyRefreshLayoutListener, PaymentLoadP.OnPayListener, BaseNetLoadListener<UnitBean.DataBean>, MultiItemTypeAdapter.OnItemClickListener {

    @ViewInject(R.id.unit_refresh)
    private MyRefreshLayout mRefresh;//刷新控件
    @ViewInject(R.id.unit_list)
    private RecyclerView mListView;//展示listView
    @ViewInject(R.id.unit_title)
    private TextView mUnitTitleViewl;//书的title

    /**
     * Built once in prepareData and reused for every refresh and load-more request, so it must
     * exist before the first refresh runs.
     */
    private Map<String, String> mParams;//请求参数
    private int mBookId;//书籍的id
    private UnitP mUnitP;//网络请求
    private PaymentLoadP mPaymentLoadP;//支付网络请求处理
    private CommonAdapter mUnitAdapter;//适配器
    private List<UnitBean.DataBean.UnitListBean> mLists;//数据源
    private String mUserId;//用户ID
    /**
     * Set only by the first load that carries book info; later loads leave it alone.
     * setPurchaseListener reads its price, so a purchase depends on a successful load having set
     * it.
     */
    private UnitBean.DataBean.BookInfoBean mBookInfoBean;//书籍信息

    @Override
    protected void back() {
        finish();
    }

    /**
     * 启动
     *
     * @param context
     * @param bookId  书籍id
     */
    public static void start(Context context, int bookId) {
        Intent intent = new Intent(context, UnitUI.class);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        mUnitP = new UnitP(this);
        mPaymentLoadP = new PaymentLoadP(this, this);
        setTitle("目录");
        // Falls back to 0 when the extra is missing; start always supplies it.
        mBookId = getIntent().getIntExtra("bookId", 0);
        initListView();
    }

    /**
     * 初始化list
     */
    private void initListView() {
        mRefresh.setMyRefreshLayoutListener(this);
        mLists = new ArrayList<>();
        //设置recyclerView
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Rows show only the unit's name and description; the unit id and trial flag are read back
        // from mLists when a row is tapped.
        mUnitAdapter = new CommonAdapter<UnitBean.DataBean.UnitListBean>(this, R.layout.item_unit_list) {
            @Override
            public void convert(ViewHolder holder, UnitBean.DataBean.UnitListBean bean, int i) {
                holder.setText(R.id.unit_name, bean.getUnitName());
                holder.setText(R.id.unit_content, bean.getUnitDescription());
            }
        };
        mUnitAdapter.setOnItemClickListener(this);
        // The adapter starts on this empty list; onLoadSuccess later points it at the list from
        // the server.
        mUnitAdapter.setDataArray(mLists);
        mListView.setAdapter(mUnitAdapter);
    }

    @Override
    protected void prepareData() {
        mUserId = UserManager.getInstance().getUserBean().getUserId();
        int userType = UserManager.getInstance().getUserBean().getUserType();
        mParams = new HashMap<>();
        mParams.put("userId", mUserId);
        mParams.put("userType", Integer.toString(userType));
        mParams.put("bookId", String.valueOf(mBookId));
        // Requests ask for 10 units per page, and userType is sent as its decimal string.
        mParams.put("limit", "10");
        mRefresh.beginRefreshing();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // A trial flag of 0 opens the purchase prompt. Any other value goes straight to
        // ReadingListUI with that unit's id.
        if (mLists.get(pos).getIsTrial() == 0) {
            //当前单元不是可试听则弹出选择试购界面
            PopUnitPurchase popUnitPurchase = new PopUnitPurchase(mListView, this, new PopUnitPurchase.UnitPurchaseListener() {
                @Override
                public void submit() {
                    setPurchaseListener();
                }
            });
            popUnitPurchase.show();
        } else {
            //如果可听则直接跳转至具体单元页面 开始听读
            ReadingListUI.start(this, mLists.get(pos).getUnitId());
        }
    }

    /**
     * 开通音频监听
     */
    public void setPurchaseListener() {
        // Once a payment option is picked, a progress dialog is shown and an order is created for
        // the book, using the fixed value 1 and the book's price. The order's user id and trace
        // number, with the chosen option, then request the payment key. The dialog is closed here
        // only if ordering fails; after that, onPayError closes it.
        PopPurchase popPurchase = new PopPurchase(mListView, this, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(final int purchaseSelected) {
                Utils.getUtils().showProgressDialog(UnitUI.this);
                mPaymentLoadP.productionOrder(mUserId, mBookId, 1,
                        mBookInfoBean.getBookPrice(), new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                            @Override
                            public void onLoadSuccess(ProductionOrderBean.DataBean dataBean) {
                                mPaymentLoadP.getPaymentKey(dataBean.getUserId(), dataBean.getTraceNo(), purchaseSelected);
                            }

                            @Override
                            public void onLoadErrorMsg(String message) {
                                Utils.getUtils().dismissDialog();
                                makeText(message);
                            }
                        });
            }
        });
        popPurchase.show();
    }

    @Override
    public void onLoadSuccess(UnitBean.DataBean dataBean) {
        if (mBookInfoBean == null && dataBean.getBookInfo() != null) {
            mBookInfoBean = dataBean.getBookInfo();
            UIUtils.setText(mUnitTitleViewl, mBookInfoBean.getBookName());
        }
        // Each response replaces the whole unit list rather than appending to it, and the adapter
        // is pointed at the new list before redrawing.
        mLists = dataBean.getUnitList();
        mUnitAdapter.setDataArray(mLists);
        mUnitAdapter.notifyDataSetChanged();
        // Both indicators are ended because this one callback serves refresh and load-more alike.
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onPaySuccess() {
        // The unit list is requested again before the success popup is shown.
        mRefresh.beginRefreshing();
        new PopPurchaseSuccess(mListView, this).show();
    }

    @Override
    public void onPayError(String errorMsg) {
        // Closes the progress dialog opened in setPurchaseListener when payment fails.
        Utils.getUtils().dismissDialog();
        makeText(errorMsg);
    }

    @Override
    public void onRefresh(View v) {
        initListData();
        // true marks this as a refresh; onLoadMore passes false for a further page.
        mUnitP.load(mParams, true);
    }

    @Override
    public void onLoadMore(View v) {
        // When the presenter reports no further pages, the spinner is stopped after 1000 ms and
        // load-more is switched off, so later pulls do nothing.
        if (mUnitP.isLodeMore()) {
            mUnitP.load(mParams, false);
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.loadMoreComplete();
                    mRefresh.setIsLoadingMoreEnabled(false);//暂无更多数据
                }
            }, 1000);
        }
    }

    private void initListData() {
    }

}
