/*
 * Shows one goods item and drives a two-step points exchange. prepareData reads the goods id from
 * the Intent and loads its details; onLoadSuccess stores them and fills the image banner, the name
 * and an HTML introduction. Tapping buy calls readyExchange, whose result opens a PopShop popup,
 * and the popup's buy callback calls exchange. On success this screen opens ExchangeSuccessUI and
 * posts the result as a sticky event for it to read. A progress dialog is shown before
 * readyExchange and dismissed in the result callbacks.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.shop.ExchangeBean;
import com.elsanix.renaiedu.beans.shop.GoodsDetailBean;
import com.elsanix.renaiedu.beans.shop.ReadyExchangeBean;
import com.elsanix.renaiedu.beans.shop.SignBean;
import com.elsanix.renaiedu.beans.user.UserScoreBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopShop;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.presenter.shop.ShopPManager;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.shop.address.AddressAddUI;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.ui_goods)
public class GoodsUI extends BaseUI implements View.OnClickListener, BaseNetLoadListener<GoodsDetailBean.DataBean>,
        ShopPManager.ShopDataListener, PopShop.PopShopClickListner {

    /**
     * Intent extra key, written by start and read in prepareData.
     */
    private static final String EXTRA_GOODSID = "GOODS_ID";

    private ArrayList<Integer> localImages = new ArrayList<>();

    @ViewInject(R.id.iv_return)
    ImageView iv_return;
    @ViewInject(R.id.tv_goods_buy)
    TextView tv_goods_buy;

    @ViewInject(R.id.wv_goods)
    WebView wvGoods;
    @ViewInject(R.id.goods_convenientBanner)
    ConvenientBanner mConvenientBanner;
    @ViewInject(R.id.tv_goods_name)
    TextView tvGoodsName;

    /**
     * Detail loader; it reports back through this activity's BaseNetLoadListener methods.
     */
    private BaseLoadP<GoodsDetailBean.DataBean> mp;
    private String mGoodsId;
    private ShopPManager mManager;
    /**
     * Null until the detail load succeeds, which is why the buy click checks it.
     */
    private GoodsDetailBean.DataBean mBean;

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsUI.class);
        intent.putExtra(EXTRA_GOODSID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        iv_return.setOnClickListener(this);
        tv_goods_buy.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
        mGoodsId = getIntent().getStringExtra(EXTRA_GOODSID);

        // The anonymous subclass only supplies the URL string resource for the detail request.
        mp = new BaseLoadP<GoodsDetailBean.DataBean>(this) {
            @Override
            protected int executeUrl() {
                return R.string.goods_detail;
            }
        };
        mManager = new ShopPManager(this);

        Map<String, String> params = NetParamsUtils.getGoodsDetal(mGoodsId);
        // A failure here reaches onLoadErrorMsg, and success reaches onLoadSuccess.
        mp.load(params);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_goods_buy:

                // A tap before the details arrive is ignored, so no progress dialog is left open.
                if (mBean == null) {
                    break;
                }
                Utils.getUtils().showProgressDialog(this);
                // The numeric goods id becomes a string by appending "", as the manager takes
                // string ids.
                mManager.readyExchange(UserManager.getInstance().getC(), mBean.getGoodsId() + "");

                break;
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onLoadSuccess(GoodsDetailBean.DataBean bean) {
        mBean = bean;

        // Both initBanner and initView read mBean, so it must be assigned before they run.
        initBanner();
        initView();
    }

    private void initView() {


        UIUtils.setText(tvGoodsName, mBean.getGoodsName());

        // JavaScript is turned on before loading, so scripts in the introduction HTML can run.
        wvGoods.getSettings().setJavaScriptEnabled(true);
        // The introduction is an HTML string, not a URL, so it is loaded as data with no base URL.
        wvGoods.loadDataWithBaseURL(null, mBean.getGoodsIntroduction(), "text/html;utf-8", null, null);
    }

    private void initBanner() {
        // One banner page for each image URL in getImgs, each built by LocalImageHolderView.
        mConvenientBanner
                .setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, mBean.getImgs())

                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                //设置指示器图标
                .setPageIndicator(new int[]{R.drawable.icon_goods_banner_next, R.drawable.icon_goods_banner_current});

    }

    /**
     * Also dismisses the dialog, although the detail load never shows one, which keeps the handler
     * the same as onError.
     */
    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onLoadScoreSuccess(UserScoreBean.DataBean bean) {

    }

    @Override
    public void onSignSuccess(SignBean.DataBean bean) {

    }


    @Override
    public void onReadyExchangeSuccess(ReadyExchangeBean.DataBean bean) {
        Utils.getUtils().dismissDialog();
        PopShop popShop = new PopShop(this, bean, this);
        popShop.show();
    }

    @Override
    public void onError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    /**
     * The screen is started before the post, but the post is sticky, so ExchangeSuccessUI still
     * receives it when it registers in onStart.
     */
    @Override
    public void onExchangeSuccess(ExchangeBean.DataBean bean) {
        Utils.getUtils().dismissDialog();
        ExchangeSuccessUI.start(this);
        EventBus.getDefault().postSticky(bean);
    }


    @Override
    public void buyClick(PopShop popShop, ReadyExchangeBean.DataBean bean) {
        popShop.dismiss();
        mManager.exchange(UserManager.getInstance().getC(), bean.getGoodsId() + "", bean.getAddressId() + "");
    }

    @Override
    public void addAddressClick(PopShop popShop, ReadyExchangeBean.DataBean bean) {
        // Opens the address form while the popup stays open.
        AddressAddUI.start(this, false, null);
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }


    /**
     * 加载网络图片
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            UIUtils.loadCommentImg(imageView, data);


        }
    }

}
