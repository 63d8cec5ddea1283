/*
 * Deletes an order by id on the server. Both kinds of failure, a server status error or a
 * transport exception, go to the ActionListener as onError with a message. Success goes to
 * deleteSuccess.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyOrderActionP extends PresenterBase {

    private ActionListener mListener;

    public MyOrderActionP(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Only orderId is sent, and the response body on success is not passed on.
     */
    public void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        NetworkUtils.getNetworkUtils().deleteOrder(params, new DataCallback<NetBaseBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean netBaseBean, int id) {
                mListener.deleteSuccess();
            }
        });
    }

    /**
     * Supplied at construction; it receives the outcome of each request.
     */
    public interface ActionListener {
        void onError(String msg);

        void deleteSuccess();

        void buySuccess(String result);
    }
}
