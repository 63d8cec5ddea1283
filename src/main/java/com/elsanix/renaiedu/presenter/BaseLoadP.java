/*
 * One-shot POST loader that is not paged. load() sends params, if given, to the host address plus
 * the subclass's endpoint path. It passes the parsed bean unchanged to the listener. Status errors
 * and transport failures both reach the listener only as a message string. No request id is set,
 * so subclasses cannot tell requests apart by id.
 */
package com.elsanix.renaiedu.presenter;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lidroid.mutils.MUtils;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;

import java.util.Map;

import okhttp3.Call;

public abstract class BaseLoadP<T> extends DataCallback<T> {

    protected BaseNetLoadListener mBaseNetLoadListener;

    public BaseLoadP(BaseNetLoadListener baseNetLoadListener) {
        super();
        mBaseNetLoadListener = baseNetLoadListener;
    }


    /**
     * The raw Map is passed straight to params(); a null map sends the request with no params
     * rather than failing.
     */
    public void load(@Nullable Map params) {
        if (params == null) {
            OkHttpUtils.post()
                    .url(MUtils.getMUtils().getApplication().getString(R.string.service_host_address)
                            .concat(getUrl()))
                    .build()
                    .execute(this);
        } else {
            OkHttpUtils.post()
                    .params(params)
                    .url(MUtils.getMUtils().getApplication().getString(R.string.service_host_address)
                            .concat(getUrl()))
                    .build()
                    .execute(this);
        }
    }

    @Override
    public void onSuccess(T bean, int id) {
        // No state is kept; each response goes straight to the listener.
        mBaseNetLoadListener.onLoadSuccess(bean);
    }

    @Override
    public void onStatusError(String status, String info) {
        mBaseNetLoadListener.onLoadErrorMsg(info);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        mBaseNetLoadListener.onLoadErrorMsg(e.getMessage());
    }

    /**
     * Returns only the path from the string resource; load() adds the host prefix.
     */
    public String getUrl() {

        return MUtils.getMUtils().getApplication().getString(executeUrl());
    }

    @StringRes
    protected abstract int executeUrl();

}
