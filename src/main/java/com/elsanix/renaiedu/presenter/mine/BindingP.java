/*
 * Binds a mobile number to a user, or removes that binding, with each request verified by an SMS
 * code through the shared NetworkUtils instance. Each operation has its own success callback on
 * the single BindingListener given at construction. Transport failures and server status errors
 * from either call share onError.
 */
package com.elsanix.renaiedu.presenter.mine;

import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindingP extends PresenterBase {


    public interface BindingListener {
        //绑定成功
        void onBindingSuccess();

        void onError(String msg);

        //解除绑定成功
        void onRemoveBindingSuccess();
    }


    /**
     * Called without a null check in every callback, so it must be non-null.
     */
    private BindingListener mBindingListener;

    public BindingP(BindingListener mBindingListener) {
        this.mBindingListener = mBindingListener;
    }

    /**
     * Removal sends only the mobile and the code, with no userId, unlike binding.
     */
    public void removeBinding(String mobile, String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The SMS code goes to the server under the key "code".
        map.put("code", smsCode);

        NetworkUtils.getNetworkUtils().removeBinding(map, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBindingListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean o, int id) {
                // The response body is not inspected, so any success callback counts as the
                // binding being removed.
                mBindingListener.onRemoveBindingSuccess();
            }

            @Override
            public void onStatusError(String code, String errorMsg) {
                mBindingListener.onError(errorMsg);
            }
        });
    }

    /**
     * userId, mobile and code all go in one request.
     */
    public void binding(String userId, String mobile, String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobile", mobile);
        map.put("code", smsCode);

        NetworkUtils.getNetworkUtils().binding(map, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBindingListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean o, int id) {
                mBindingListener.onBindingSuccess();
            }

            @Override
            public void onStatusError(String code, String errorMsg) {
                mBindingListener.onError(errorMsg);
            }
        });
    }
}
