/*
 * Manages shipping addresses. It loads a user's address list, marks one address as the default,
 * and submits add or edit forms. Each call builds a one-off BaseLoadP whose executeUrl picks the
 * endpoint by string resource id. Its BaseNetLoadListener passes success or error on to the
 * AddressListener given at construction. Setting a default and saving an address both use the same
 * edit endpoint and both report onEditSuccess.
 */
package com.elsanix.renaiedu.presenter.shop;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.shop.AddressBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetParamsUtils;

import java.util.Map;

/**
 * 地址管理
 *
 */
public class AddressManager extends PresenterBase{

    private AddressListener mListener;

    public AddressManager(AddressListener listener) {
        mListener = listener;
    }

    /**
     * Params come from NetParamsUtils.getAddresList, and the loaded list bean goes to
     * onLoadAddressListSuccess.
     */
    public void loadAddresList(String userId){

        Map<String, String> params = NetParamsUtils.getAddresList(userId);
        BaseLoadP<AddressBean.DataBean> loadP = new BaseLoadP<AddressBean.DataBean>(new BaseNetLoadListener<AddressBean.DataBean>() {
            @Override
            public void onLoadSuccess(AddressBean.DataBean addressBean) {
                mListener.onLoadAddressListSuccess(addressBean);
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                mListener.onError(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                // The endpoint is chosen by this string resource id.
                return R.string.net_address_list;
            }
        };
        loadP.load(params);
    }

    public void editDefault(String userId,String addressId){
        // Only the user id and address id vary here; every other argument is a fixed literal or
        // null.
        Map<String, String> params = NetParamsUtils.editAddress(userId, addressId, "2", null, null, null, null, null, null, "1");
        // The raw BaseNetLoadListener types the result as Object, and the result is ignored.
        BaseLoadP<NetBaseBean> loadP = new BaseLoadP<NetBaseBean>(new BaseNetLoadListener() {
            @Override
            public void onLoadSuccess(Object netBaseBean) {
                mListener.onEditSuccess();
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                mListener.onError(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.address_edit;
            }
        };
        loadP.load(params);
    }

    /**
     * The caller builds the whole parameter map, and it is sent to the same endpoint as
     * editDefault.
     */
    public void addOrEdit(Map<String, String> params){

        BaseLoadP<NetBaseBean> loadP = new BaseLoadP<NetBaseBean>(new BaseNetLoadListener() {
            @Override
            public void onLoadSuccess(Object netBaseBean) {
                mListener.onEditSuccess();
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                mListener.onError(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.address_edit;
            }
        };
        loadP.load(params);
    }

    public interface AddressListener {
        void onError(String msg);

        void onLoadAddressListSuccess(AddressBean.DataBean dataBean);

        void onEditSuccess();
    }
}
