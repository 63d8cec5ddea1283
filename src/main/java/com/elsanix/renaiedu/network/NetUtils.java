/*
 * Wraps MOKHttpUtils as a lazily created shared instance that posts requests parsed into BaseBean,
 * and sends only when NetworkUtils reports a usable connection.
 */
package com.elsanix.renaiedu.network;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.MOKHttpUtils;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;
import com.elsanix.renaiedu.beans.BaseBean;
import com.elsanix.renaiedu.utils.NetworkUtils;

/**
 * 封装的自定义网络框架
 */

public class NetUtils extends MOKHttpUtils<BaseBean> {

    //--------------------------------------  变量声明  -------------------------------------------

    private final String NOT_NET_WORK = "notNetWork";
    private static NetUtils netUtils;

    //--------------------------------------  单例模式  -------------------------------------------

    public NetUtils() {
        // Fixes the response type to BaseBean and the method to POST, and passes the three numeric
        // settings through to the superclass.
        super(BaseBean.class, NetMethod.POST, 10000L, 10000L, 10000L);
    }

    public static NetUtils getNetUtils() {
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    //----------------------------------------  重写请求  ---------------------------------------------

    @Override
    public <T> void send(String url, ReqParams param, final HttpBack<T> httpBack) {
        if (NetworkUtils.getNetworkUtils().isNetworkAvailable()) {
            super.send(url, param, httpBack);
        } else {
            // With no network nothing is sent: onHttpOver fires first, then onSuccess receives the
            // marker string notNetWork, so callers must check for that string on the success path.
            httpBack.onHttpOver();
            httpBack.onSuccess(NOT_NET_WORK);
        }
    }
}
