/*
 * Activity that lists picture-book courses with pull-to-refresh and paging, and lets the user buy
 * locked books. The refresh layout drives CourseP with one shared parameter map. CourseP reports
 * back through this class's onLoadSuccess or onLoadErrorMsg, which refill the adapter. A purchase
 * opens a pay-mode popup, creates an order through PaymentLoadP, then requests a payment key for
 * that order; PaymentLoadP reports the outcome through onPaySuccess or onPayError. Tapping a row
 * opens the book's units.
 */
package com.elsanix.renaiedu.ui.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.reading.CourseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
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
 * 绘本集列表
 */
@ContentView(R.layout.activity_course_ui) public class CourseUI extends BaseUI
        implements MyRefreshLayoutListener, PaymentLoadP.OnPayListener, BaseNetLoadListener<CourseBean.DataBean>,
        MultiItemTypeAdapter.OnItemClickListener, CourseP.CourseListener {


    @ViewInject(R.id.course_refresh) private MyRefreshLayout mRefresh;
    @ViewInject(R.id.course_list) private RecyclerView    mListView;

    private List<CourseBean.DataBean.BookListBean> mLists;
    private CommonAdapter                          mCourseAdapter;
    /**
     * Request parameters reused by every page load; the map is built once in prepareData.
     */
    private Map<String, String>                    mParams;
    /**
     * Null when no user is signed in, and then passed as null to productionOrder.
     */
    private String                                 mUserId;
    private CourseP                                mCourseP;
    private PaymentLoadP                           mPaymentLoadP;

    @Override
    protected void back() {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CourseUI.class));

    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        mParams = new HashMap<>();
        // userId and userType are added only for a signed-in user; otherwise the list is requested
        // without them.
        if (MyApplication.getUserBean() != null) {
            mUserId = MyApplication.getUserBean().getUserId();
            mParams.put("userId", mUserId);
            mParams.put("userType", Integer.toString(MyApplication.isUserType));
        }
        mParams.put("type", "1");
        // Both values stay the same for refresh and load-more calls, because the same map is
        // passed each time.
        mParams.put("limit", "10");
        // Opens the refresh state so that the first page is requested through the refresh path.
        mRefresh.beginRefreshing();
    }

    @Override
    protected void setControlBasis() {
        setTitle("点读");
        // This activity is both the load listener and the course listener, so results arrive in
        // onLoadSuccess and onLoadErrorMsg below.
        mCourseP = new CourseP(this, this);
        mPaymentLoadP = new PaymentLoadP(this, this);
        initListView();
    }

    private void initListView() {
        mRefresh.setMyRefreshLayoutListener(this);
        mLists = new ArrayList<>();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one book per row. The position is captured so the buy button knows which book to
        // order.
        mCourseAdapter = new CommonAdapter<CourseBean.DataBean.BookListBean>(this, R.layout.item_course_list) {
            @Override
            public void convert(ViewHolder holder, CourseBean.DataBean.BookListBean Bean, final int position) {
                holder.setText(R.id.course_name, Bean.getBookName());
                holder.setText(R.id.course_price, "￥" + String.valueOf(Bean.getPrice()));
                holder.setOnClickListener(R.id.course_purchase, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPurchaseListener(position);
                    }
                });
                // An isPay value of 2 shows the buy button and the "try reading" label; any other
                // value hides the button and shows "enter course".
                if (Bean.getIsPay() == 2) {
                    holder.setVisible(R.id.course_purchase, true);
                    holder.setText(R.id.course_type, "试读");
                } else {
                    holder.setVisible(R.id.course_purchase, false);
                    holder.setText(R.id.course_type, "进入课程");
                }
                ImageView img = holder.getView(R.id.course_iv);
                UIUtils.loadCommentImg(img, Bean.getPicUrl());
            }
        };
        mCourseAdapter.setOnItemClickListener(this);
        // mLists starts empty and is replaced by each successful load.
        mCourseAdapter.setDataArray(mLists);
        mListView.setAdapter(mCourseAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadOver() {
        Utils.getUtils().dismissDialog();
    }

    public void setPurchaseListener(final int position) {
        // The popup asks for a pay mode. The book at position in mLists is read when the user
        // submits, not when the popup opens.
        new PopPurchase(mListView, this, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(final int payMode) {
                Utils.getUtils().showProgressDialog(CourseUI.this);
                // The order is created first, because the payment key can only be requested with
                // the trace number the order returns.
                mPaymentLoadP.productionOrder(mUserId, mLists.get(position).getBookId(), 1,
                        mLists.get(position).getPrice(), new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                            @Override
                            public void onLoadSuccess(ProductionOrderBean.DataBean mBean) {
                                // The progress dialog is left open here; onPayError and onLoadOver
                                // close it.
                                mPaymentLoadP.getPaymentKey(mBean.getUserId(), mBean.getTraceNo(), payMode);
                            }

                            @Override
                            public void onLoadErrorMsg(String error) {
                                Utils.getUtils().dismissDialog();
                                makeText(error);
                            }
                        });
            }
        }).show();
    }

    private void initListData() {
        if (mLists != null) {
            mLists.clear();
        }
    }

    @Override
    public void onRefresh(View refreshLayout) {
        // Empties the shown list before the refresh request; passing true makes CourseP replace
        // its held data.
        initListData();
        mCourseP.load(mParams, true);
    }

    @Override
    public void onLoadMore(View refreshLayout) {
        // When the presenter reports no more pages, the load-more indicator is closed after 1000
        // ms and load-more is switched off.
        if (mCourseP.isLodeMore()) {
            mCourseP.load(mParams, false);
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

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the unit list for the tapped row's book id.
        UnitUI.start(this, mLists.get(position).getBookId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onLoadSuccess(CourseBean.DataBean mBean) {
        // mLists is pointed at the bean's book list, so later row clicks and purchases index the
        // same books the adapter shows.
        mLists = mBean.getBookList();
        mCourseAdapter.setDataArray(mLists);
        mCourseAdapter.notifyDataSetChanged();
        // Both indicators are ended because the result may answer either a refresh or a load-more.
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    @Override
    public void onLoadErrorMsg(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        mRefresh.refreshComplete();
        mRefresh.loadMoreComplete();
    }

    @Override
    public void onPaySuccess() {
        // Reloads the list so the bought book appears with its new pay state, then shows the
        // success popup.
        mRefresh.beginRefreshing();
        new PopPurchaseSuccess(mListView, this).show();
    }

    @Override
    public void onPayError(String error) {
        // Closes the progress dialog that was opened at submit.
        Utils.getUtils().dismissDialog();
        makeText(error);
    }
}
