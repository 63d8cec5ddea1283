/*
 * Runs checkout. productionOrder posts an order. getPaymentKey fetches a signature for payType 1
 * (Alipay) or 2 (WeChat) and starts that SDK. The Alipay path runs PayTask on a worker thread and
 * returns the result map through mHandler. The WeChat path registers this object on EventBus
 * before sending the PayReq, and onEvent receives the WxPaySuccessEvent and unregisters. Both
 * paths end in one OnPayListener.
 */
package com.elsanix.renaiedu.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.PayBean;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.PayResult;
import com.elsanix.renaiedu.beans.ProductionOrderBean;
import com.elsanix.renaiedu.event.WxPaySuccessEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.utils.WxUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付的P 可以支付阅读或者课堂
 */

public class PaymentLoadP {
    /**
     * These flags are the payType values sent to the server, and SDK_PAY_FLAG_ALI is also the
     * Message.what for Alipay results.
     */
    private static final int SDK_PAY_FLAG_ALI = 1;
    private static final int SDK_PAY_FLAG_WX = 2;
    private OnPayListener mOnPayListener;
    private Activity mContext;


    /**
     * 阅读
     */
    public static final int TYPE_READING = 1;
    /**
     * 课堂
     */
    public static final int TYPE_CLASSROOM = 2;
    /**
     * 音频
     */
    public static final int TYPE_AUDIO = 3;


    public PaymentLoadP(Activity context, OnPayListener payListener) {

        mContext = context;
        mOnPayListener = payListener;
    }


    /**
     * 获取支付的签名
     *
     * @param traceNo 流水号
     * @param payType 支付的类型 1支付宝 2微信
     */
    public void getPaymentKey(String helpCode, String traceNo, final int payType) {
        // "isNewPay" is always "true"; helpCode is sent under the key "c".
        Map<String, String> params = new HashMap<>();
        params.put("c", helpCode);
        params.put("isNewPay", "true");
        params.put("traceNo", traceNo);
        params.put("payType", String.valueOf(payType));

        // Throwaway loader against the pay endpoint; its listener picks the SDK path from payType.
        BaseLoadP<PayBean.DataBean> baseLoadP = new BaseLoadP<PayBean.DataBean>(new BaseNetLoadListener<PayBean.DataBean>() {
            @Override
            public void onLoadSuccess(PayBean.DataBean bean) {

                // The dialog is closed on both success and error, before any SDK call.
                Utils.getUtils().dismissDialog();
                // A payType other than 1 or 2 closes the dialog and does nothing else.
                if (payType == SDK_PAY_FLAG_ALI) {
                    payAli(bean.getAliPaySign());
                } else if (payType == SDK_PAY_FLAG_WX) {
                    // Registration must happen before sendReq, so the WxPaySuccessEvent posted for
                    // the result has a subscriber. onEvent unregisters after one result; a try
                    // that got none is still registered.
                    if (!EventBus.getDefault().isRegistered(PaymentLoadP.this)) {
                        EventBus.getDefault().register(PaymentLoadP.this);
                    }
                    // 微信
                    payWeChat(bean.getWxPayMap());
                }
            }

            @Override
            public void onLoadErrorMsg(String message) {
                Utils.getUtils().dismissDialog();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.pay;
            }
        };

        baseLoadP.load(params);
    }

    public void productionOrder(String userId, int goodsId, int goodsType, double price, BaseNetLoadListener<ProductionOrderBean.DataBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("goodsId", String.valueOf(goodsId));
        params.put("goodsType", String.valueOf(goodsType));
        params.put("price", String.valueOf(price));
        // The order response goes straight to the caller's listener; it does not start any
        // payment.
        new BaseLoadP<ProductionOrderBean.DataBean>(listener) {
            @Override
            protected int executeUrl() {
                return R.string.add_order;
            }
        }.load(params);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds PaymentLoadP, so
     * Alipay results reach the listener on that thread and not on the worker.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ALI: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        mOnPayListener.onPaySuccess();

                    } else {

                        mOnPayListener.onPayError("支付失败");
                    }
                }
                break;
                // WeChat results never come here; they arrive as WxPaySuccessEvent in onEvent.
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付业务
     */
    public void payAli(final String aliSign) {
        // payV2 blocks until the pay flow returns, so it runs off the calling thread and posts its
        // result map back to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(aliSign, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG_ALI;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Every call starts a new thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 微信支付业务
     */

    private void payWeChat(PayBean.DataBean.WxPayMapBean wxPayMapBean) {
        // Every field comes from the server's WeChat map; this method only sends the request, and
        // the result arrives later via EventBus.
        PayReq payReq = new PayReq(); //初始化一个PayReq
        payReq.appId = wxPayMapBean.getAppid();
        payReq.nonceStr = wxPayMapBean.getNoncestr();
        payReq.partnerId = wxPayMapBean.getPartnerid();
        payReq.prepayId = wxPayMapBean.getPrepayid();
        payReq.sign = wxPayMapBean.getSign();
        payReq.timeStamp = wxPayMapBean.getTimestamp();
        payReq.packageValue = wxPayMapBean.getWxpackage();
        WxUtils.getInstance(mContext).getWxApi().sendReq(payReq);
    }


    @Subscribe
    public void onEvent(WxPaySuccessEvent wxPaySuccessEvent) {


        // Error code -2 gets its own error text, 0 is success, and any other code gets the generic
        // failure text.
        if (wxPaySuccessEvent.getErrCode() == -2) {
            mOnPayListener.onPayError("取消支付");

        } else if (wxPaySuccessEvent.getErrCode() == 0) {
            mOnPayListener.onPaySuccess();

        } else {
            mOnPayListener.onPayError("支付失败");
        }
        // Unregisters after one result, so the next WeChat payment registers again in
        // getPaymentKey.
        onDestroy();
    }


    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    public interface OnPayListener {
        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付失败
         */
        void onPayError(String error);
    }


}
