/*
 * Shows the signed-in student's favourited classroom videos in a pull-to-refresh vertical list and
 * lets the user buy unpaid ones. prepareData creates MyFavoriteP and starts a refresh; onRefresh
 * and onLoadMore ask the presenter to load, and it answers through onLoadSuccess or
 * onLoadErrorMsg. A successful load replaces both mBeen and the adapter's data with the returned
 * class list. Tapping a row opens ClassRoomUI, while a row's buy button calls goPay, which shows
 * PopPurchase, creates an order through PaymentLoadP and then requests the payment key. The result
 * arrives at onPaySuccess or onPayError, and a success reloads the list.
 */
package com.elsanix.renaiedu.ui.mine.favourite;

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
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.beans.StudentFavoriteBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.presenter.MyFavoriteP;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomUI;
import com.elsanix.renaiedu.utils.TimeUtils;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 收藏
 */
@ContentView(R.layout.ui_favourite)
public class FavouriteUI extends BaseUI implements View.OnClickListener, MyRefreshLayoutListener, BaseNetLoadListener<StudentFavoriteBean.DataBean>, PaymentLoadP.OnPayListener {

    @ViewInject(R.id.refresh_favorite)
    MyRefreshLayout mRefreshLayout;
    /**
     * Presenter that fetches the favourites; its isLodeMore answer decides whether onLoadMore
     * sends another request.
     */
    private MyFavoriteP mP;
    @ViewInject(R.id.lv_favourite_video)
    RecyclerView lv_favourite_video;
    private Adapter mAdapter;
    /**
     * Null until the first successful load. Item clicks index this list by adapter position, so it
     * must stay the same list given to the adapter, which is why onLoadSuccess sets both together.
     */
    private List<StudentFavoriteBean.DataBean.ClassListBean> mBeen;
    private PaymentLoadP mPayP;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        mRefreshLayout.setMyRefreshLayoutListener(this);
        initRv();
        setTitle("我的收藏");
    }

    private void initRv() {
        lv_favourite_video.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lv_favourite_video.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, including the last, gets a bottom gap of dimen dm010.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm010);
            }
        });
        mAdapter = new Adapter(this, R.layout.ui_video_listitem);
        lv_favourite_video.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped row's id and isPay value, read from mBeen at the adapter
                // position.
                ClassRoomUI.start(FavouriteUI.this, mBeen.get(position).getId(), mBeen.get(position).getIsPay());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void prepareData() {
        // mP is created before refreshing starts because onRefresh dereferences it.
        mP = new MyFavoriteP(this);
        mRefreshLayout.beginRefreshing();
        mPayP = new PaymentLoadP(this, this);
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onRefresh(View view) {
        Map<String, String> params = new HashMap<>();
        // Refresh and load-more send the same studentId and page size of 10; only the boolean
        // passed to load differs.
        params.put("studentId", UserManager.getInstance().getUserBean().getId());
        params.put("limit", "10");
        mP.load(params, true);
    }


    @Override
    public void onLoadMore(View view) {
        // When the presenter reports no further page, the footer is closed and load-more is
        // switched off after 2000 ms instead of sending a request.
        if (mP.isLodeMore()) {
            Map<String, String> params = new HashMap<>();
            params.put("studentId", UserManager.getInstance().getUserBean().getId());
            params.put("limit", "10");
            mP.load(params, false);
        } else {
            lv_favourite_video.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.loadMoreComplete();
                    mRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 2000);
        }
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * goodId and goodsPrice come from the row whose buy button was tapped. The progress dialog
     * shown on submit is dismissed here only when order creation fails; otherwise control passes
     * to getPaymentKey.
     */
    public void goPay(final int goodId, final float goodsPrice) {
        PopPurchase Pop = new PopPurchase(getWindow().getDecorView(), this, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(final int purchaseSelected) {
                Utils.getUtils().showProgressDialog(FavouriteUI.this);
                mPayP.productionOrder(UserManager.getInstance().getC(), goodId, 2, goodsPrice, new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                    @Override
                    public void onLoadSuccess(ProductionOrderBean.DataBean dataBean) {
                        // Payment is requested with the new order's userId and traceNo plus the
                        // option the user picked in the popup.
                        mPayP.getPaymentKey(dataBean.getUserId(), dataBean.getTraceNo(), purchaseSelected);
                    }

                    @Override
                    public void onLoadErrorMsg(String errorMsg) {
                        Utils.getUtils().dismissDialog();
                        FavouriteUI.this.makeText(errorMsg);
                    }
                });

            }
        });
        Pop.show();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, FavouriteUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadSuccess(StudentFavoriteBean.DataBean dataBean) {
        // Both completion calls are made because this one callback ends both a refresh and a
        // load-more.
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
        // The returned list replaces the shown one rather than being appended to it.
        mBeen = dataBean.getClassList();
        notifyData(mBeen);
    }

    private void notifyData(List<StudentFavoriteBean.DataBean.ClassListBean> mBeen) {
        mAdapter.setDataArray(mBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadErrorMsg(String errorMsg) {
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
        makeText(errorMsg);
    }

    @Override
    public void onPaySuccess() {
        new PopPurchaseSuccess(getWindow().getDecorView(), this).show();
        // Reloads the favourites so the bought item's paid state is fetched again.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onPayError(String errorMsg) {
        makeText(errorMsg);
    }

    /**
     * Serves as the click listener for every buy button it binds, reading the row's bean from the
     * button's tag.
     */
    class Adapter extends CommonAdapter<StudentFavoriteBean.DataBean.ClassListBean> implements View.OnClickListener{


        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, StudentFavoriteBean.DataBean.ClassListBean o, int position) {
            // isPay 2 shows the buy button and the price; 1 hides both. Any other value leaves
            // these views as the recycled row last had them.
            if (o.getIsPay() == 2) {
                holder.setText(R.id.pay_text, "免费观看");
                holder.setText(R.id.pay_button, "立即购买");
                // recycled rows may have these hidden from a purchased item
                holder.setVisible(R.id.pay_button, true);
                holder.setVisible(R.id.tv_video_price, true);
                // The bean is stored on the button so onClick can recover which row was tapped.
                holder.setTag(R.id.pay_button, o);
                holder.setOnClickListener(R.id.pay_button,this);
            } else if (o.getIsPay() == 1) {
                holder.setText(R.id.pay_text, "立即观看");
                holder.setText(R.id.pay_button, "已购买");
                holder.setVisible(R.id.pay_button,false);
                holder.setVisible(R.id.tv_video_price,false);
            }
            holder.setText(R.id.im_video_time, TimeUtils.missToHhMmSs(o.getVideoTime()));
            holder.loadImg(R.id.im_video_image, o.getPicUrl());
            // The price text is set for every row, even when the price view is hidden.
            holder.setText(R.id.tv_video_price, o.getPrice() + "");
            holder.setText(R.id.tv_video_name, o.getClassroomName());
            holder.setText(R.id.tv_video_views, o.getPlayNum() + "");
            holder.setText(R.id.tv_video_favourites, o.getCollectionNum() + "");
            holder.setText(R.id.tv_video_sales, o.getPayNum() + "");
        }

        @Override
        public void onClick(View v) {
            // Only buttons bound in the isPay == 2 branch have this listener, so the tag is always
            // a bean set by convert.
            StudentFavoriteBean.DataBean.ClassListBean classListBean= (StudentFavoriteBean.DataBean.ClassListBean) v.getTag();
            goPay(classListBean.getId(),(float)classListBean.getPrice());

        }
    }

}
