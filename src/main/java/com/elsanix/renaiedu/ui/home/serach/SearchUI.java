/*
 * Runs a search screen that swaps a history view and a results view in one container and also
 * handles buying an item chosen from the results. When opened from home (comeWhere 1), the user
 * picks the search type from a dropdown list; from elsewhere the comeWhere value itself becomes
 * the search type and the picker stays hidden. The search key from the IME search action is saved
 * to history and sent through SearchP, and on success the results view is shown and the data is
 * posted as a sticky EventBus event. A SearchBuyEvent opens a purchase popup, places an order
 * through PaymentLoadP and then requests a payment key, with the outcome reported through the
 * OnPayListener callbacks. back() returns from results to history before it closes the screen.
 */
package com.elsanix.renaiedu.ui.home.serach;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.elsanix.renaiedu.beans.home.SearchBean;
import com.elsanix.renaiedu.event.BuySuccessEvent;
import com.elsanix.renaiedu.event.SearchBuyEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopList;
import com.elsanix.renaiedu.pop.PopPurchase;
import com.elsanix.renaiedu.pop.PopPurchaseSuccess;
import com.elsanix.renaiedu.presenter.PaymentLoadP;
import com.elsanix.renaiedu.presenter.search.SearchP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.FragmentUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索
 */
@ContentView(R.layout.ui_home_search)
public class SearchUI extends BaseUI implements TextView.OnEditorActionListener, SearchP.SearchListener, View.OnClickListener, PaymentLoadP.OnPayListener {
    /**
     * Launch source value; because any source other than 1 is copied into currentSearchType,
     * opening from here searches with type 3.
     */
    public static final int COME_CLASS_ROOM = 3;
    /**
     * Shares the value 1 with COME_HOME, but the two are read in different places: this one as a
     * view type in currentType, that one as a launch source.
     */
    public static final int RESULT_FRAGMENT = 1;
    public static final int COME_HOME = 1;
    public static final String COME_WHERE = "comeWhere";
    public static final int HISTORY_FRAGMENT = 2;
    @ViewInject(R.id.et_home_search)
    EditText etSearch;
    @ViewInject(R.id.tv_level_type)
    TextView tvSearchType;
    private SearchHistoryFragment mHistoryFragment;
    private SearchResultFragment mResultFragment;
    private SearchP mSearchP;
    /**
     * Search type sent to the server as a string, either picker position plus one or the launch
     * source.
     */
    private int currentSearchType = 1;
    @ViewInject(R.id.view_search_type)
    View viewSearchType;
    private List<String> typeTab;
    private RecyclerView mRecyclerView;
    private PopList mListPop;
    private TabAdapter mTabAdapter;
    /**
     * Index of the picker row drawn highlighted by TabAdapter.convert.
     */
    private int currentSearchPosition = 0;
    /**
     * Starts as history to match the fragment prepareData shows first.
     */
    private int currentType = HISTORY_FRAGMENT;
    private int mComeWhere;
    private PaymentLoadP mPayP;

    /**
     * Two-level back: from results it restores history and the picker, and from history it closes
     * the screen.
     */
    @Override
    protected void back() {

        switch (currentType) {
            case RESULT_FRAGMENT:
                FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), mHistoryFragment);
                changeView(HISTORY_FRAGMENT);
                break;
            case HISTORY_FRAGMENT:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The comeWhere value read in setControlBasis decides whether the type picker is offered.
     */
    public static void start(Context context, int comeWhere) {
        Intent intent = new Intent(context, SearchUI.class);
        intent.putExtra(COME_WHERE, comeWhere);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        EventBus.getDefault().register(this);
        // Defaults to 1, so start(Context) without the extra behaves like a launch from home.
        mComeWhere = getIntent().getIntExtra(COME_WHERE, 1);
        initPopRV();
        if (mComeWhere == 1) {
            viewSearchType.setVisibility(View.VISIBLE);
            viewSearchType.setOnClickListener(this);
        } else {
            //其他地方
            viewSearchType.setVisibility(View.GONE);
            // For example, comeWhere 3 fixes the search type to 3 with no picker.
            currentSearchType = mComeWhere;
        }
        initFragment();
        etSearch.setOnEditorActionListener(this);
    }

    /**
     * Builds the picker as a RecyclerView, dm100 wide, hosted in a PopList that onClick toggles.
     */
    private void initPopRV() {
        typeTab = Arrays.asList(getResources().getStringArray(R.array.search_type));
        mRecyclerView = new RecyclerView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utils.getUtils().getDimen(R.dimen.dm100), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mTabAdapter = new TabAdapter(this, R.layout.base_tv_item);
        mTabAdapter.setDataArray(typeTab);
        mRecyclerView.setAdapter(mTabAdapter);
        mListPop = new PopList(this, mRecyclerView);

        mTabAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Maps row position to search type as position plus one, so row 2 gives type 3; a
                // position above 3 leaves the type unchanged.
                switch (position) {
                    case 0:
                        currentSearchType = 1;
                        break;
                    case 1:
                        currentSearchType = 2;
                        break;
                    case 2:
                        currentSearchType = 3;
                        break;
                    case 3:
                        currentSearchType = 4;
                        break;

                }
                tvSearchType.setText(typeTab.get(position));
                currentSearchPosition = position;
                // Redraws all rows so convert moves the blue highlight to the new position.
                mTabAdapter.notifyDataSetChanged();
                mListPop.dismiss();
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Records the view type that back() reads. The type picker is hidden while results are shown
     * and made visible again for history when the screen was opened from home.
     */
    public void changeView(int type) {
        currentType = type;
        switch (type) {
            case RESULT_FRAGMENT:
                viewSearchType.setVisibility(View.GONE);
                break;
            case HISTORY_FRAGMENT:
                //搜索历史
                viewSearchType.setVisibility(mComeWhere == 1 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_search_type:
                // The same type view both opens and closes the dropdown.
                if (mListPop.isShowing()) {
                    mListPop.dismiss();
                } else {
                    mListPop.showAsDropDown(v);
                }

                break;
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onPaySuccess() {

     new PopPurchaseSuccess(getWindow().getDecorView(),SearchUI.this).show();
        // Lets other subscribers react to a completed purchase after the success popup is shown.
        EventBus.getDefault().post(new BuySuccessEvent());
    }

    @Override
    public void onPayError(String errorMsg) {
        makeText(errorMsg);
    }

    private void initFragment() {
        mHistoryFragment = new SearchHistoryFragment();
        mResultFragment = new SearchResultFragment();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchUI.class));

    }

    @Override
    protected void prepareData() {
        mSearchP = new SearchP();
        // History is the first view, matching currentType's starting value.
        FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), mHistoryFragment);
        // This screen is the listener, so payment results come back as onPaySuccess or onPayError.
        mPayP = new PaymentLoadP(this, this);
    }

    @Subscribe
    public void buyEvent(SearchBuyEvent event) {
        goPay(event);
    }

    private void goPay(SearchBuyEvent event) {
        new PopPurchase(getWindow().getDecorView(), this, new PopPurchase.PurchaseListener() {
            @Override
            public void submit(int purchaseSelected) {
                // On the order error path below the dialog is dismissed before the message is
                // shown.
                Utils.getUtils().showProgressDialog(SearchUI.this);
                //请求下单
                mPayP.productionOrder(UserManager.getInstance().getC() , event.getId() ,
                        event.getType() , event.getPrice() , new BaseNetLoadListener<ProductionOrderBean.DataBean>() {
                            @Override
                            public void onLoadSuccess(ProductionOrderBean.DataBean data) {
                                //传递相关数据并弹出支付
                                mPayP.getPaymentKey(data.getUserId() , data.getTraceNo() , purchaseSelected);
                            }

                            @Override
                            public void onLoadErrorMsg(String msg) {
                                Utils.getUtils().dismissDialog();
                                makeText(msg);
                            }
                        });
            }
        }).show();

    }

    /**
     * Saves the key to history, then searches with currentSearchType; results come back through
     * searchSuccess or onError.
     */
    public void search(String key, int type) {
        mSearchP.saveSearHistory(UserManager.getInstance().getC(), key);
        mSearchP.search(this, UserManager.getInstance().getC(), key, currentSearchType + "");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Trimmed, so input of only spaces counts as empty and returns false, leaving the
                // action unhandled.
                String key = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    return false;
                }
                search(key, currentSearchType);
                // Returning true consumes the search action.
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public void searchSuccess(SearchBean.DataBean container) {
        FragmentUtils.showFragment(R.id.container, getSupportFragmentManager(), mResultFragment);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction();

        // Hides the type picker and makes back() return to history.
        changeView(RESULT_FRAGMENT);
        // Sticky, so a subscriber that registers after this post still receives the latest result
        // data.
        EventBus.getDefault().postSticky(container);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setControlBasis so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onError(String error) {
        makeText(error);
    }

    @Override
    protected void netWork() {

    }

    private class TabAdapter extends CommonAdapter<String> implements View.OnClickListener {

        public TabAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final String s, int position) {
            // Only the row at currentSearchPosition is blue, and all the others use the normal
            // text color.
            if (currentSearchPosition == position) {
                holder.setTextColorRes(R.id.tv, R.color.blue);
            } else {
                holder.setTextColorRes(R.id.tv, R.color.text_black);
            }
            holder.setText(R.id.tv, s);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
