/*
 * Runs the shop's point actions: preparing an exchange, loading the user's score, signing in, and
 * completing an exchange. Each method builds its params, some through NetParamsUtils, then calls
 * the matching NetworkUtils endpoint. The typed result goes to one ShopDataListener method. Server
 * status errors and transport exceptions both reach onError with only the message, so the status
 * code is lost. Apart from the listener, no state is kept between calls, and each result arrives
 * whenever its response returns.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.beans.shop.ExchangeBean;
import com.elsanix.renaiedu.beans.shop.ReadyExchangeBean;
import com.elsanix.renaiedu.beans.shop.SignBean;
import com.elsanix.renaiedu.beans.user.UserScoreBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ShopPManager {
    /**
     * Set once in the constructor; it receives every success and error callback.
     */
    private ShopDataListener mListener;

    private BaseLoadP<ReadyExchangeBean.DataBean> readyExchangeP;

    public ShopPManager(ShopDataListener listener) {
        mListener = listener;
    }

    /**
     * Sends the params built from userId and goodId, and delivers the prepared exchange data to
     * onReadyExchangeSuccess.
     */
    public void readyExchange(String userId, String goodId) {
        Map<String, String> params = NetParamsUtils.getReadyExchange(userId, goodId);
        NetworkUtils.getNetworkUtils().readyExchange(params, new DataCallback<ReadyExchangeBean.DataBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(ReadyExchangeBean.DataBean readyExchangeBean, int id) {
                mListener.onReadyExchangeSuccess(readyExchangeBean);
            }
        });
    }

    /**
     * Only userId is sent, and the returned score bean goes to onLoadScoreSuccess.
     */
    public void loadScore(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        NetworkUtils.getNetworkUtils().getUserScore(params, new DataCallback<UserScoreBean.DataBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(UserScoreBean.DataBean dataBean, int id) {
                mListener.onLoadScoreSuccess(dataBean);
            }
        });
    }

    /**
     * signDate and signType are passed to NetParamsUtils exactly as given, so the caller must
     * supply them in the form the server expects.
     */
    public void sign(String userId, String signDate, String signType) {
        Map<String, String> params = NetParamsUtils.getSignParams(userId, signDate, signType);
        NetworkUtils.getNetworkUtils().sign(params, new DataCallback<SignBean.DataBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(SignBean.DataBean dataBean, int id) {
                mListener.onSignSuccess(dataBean);
            }
        });
    }

    /**
     * Sends the user, goods and address ids through NetParamsUtils.getExchange, and the exchange
     * result goes to onExchangeSuccess.
     */
    public void exchange(String userId, String goodsId, String addressId) {
        Map<String, String> params = NetParamsUtils.getExchange(userId, goodsId, addressId);

        NetworkUtils.getNetworkUtils().exchange(params, new DataCallback<ExchangeBean.DataBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(ExchangeBean.DataBean dataBean, int id) {
                mListener.onExchangeSuccess(dataBean);
            }
        });
    }

    /**
     * Has one success method per request type plus a shared onError that receives only a message
     * string.
     */
    public interface ShopDataListener {
        void onError(String msg);

        void onReadyExchangeSuccess(ReadyExchangeBean.DataBean readyExchangeBean);

        void onLoadScoreSuccess(UserScoreBean.DataBean dataBean);

        void onSignSuccess(SignBean.DataBean dataBean);

        void onExchangeSuccess(ExchangeBean.DataBean dataBean);
    }
}
