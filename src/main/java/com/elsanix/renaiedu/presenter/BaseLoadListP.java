/*
 * Base class for paged list loaders that accumulate results across pages. load() POSTs the
 * caller's params plus a page number to the host address followed by the subclass's endpoint path,
 * and it uses that page number as the request id. onSuccess reads the echoed id to set the next
 * page and to tell handleData whether to replace or append. The listener then gets the accumulated
 * mDataBean. isLodeMore compares the subclass's current and total counts, so subclasses must keep
 * mDataBean and those counts in step.
 */
package com.elsanix.renaiedu.presenter;

import android.support.annotation.StringRes;

import com.lidroid.mutils.MUtils;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.utils.NetParamsUtils;

import java.util.Map;

import okhttp3.Call;

public abstract class BaseLoadListP<T> extends DataCallback<T> {

    /**
     * Holds all pages merged so far; subclasses replace it on page 1 and append to it on later
     * pages.
     */
    public T mDataBean;
    /**
     * Next page to request; only onSuccess advances it.
     */
    int page = 1;
    private BaseNetLoadListener mBaseNetLoadListener;


    public BaseLoadListP(BaseNetLoadListener baseNetLoadListener) {
        super();
        mBaseNetLoadListener = baseNetLoadListener;
    }


    public void load(Map<String, String> params, boolean isRefresh) {

        // Writes into the caller's map. Example: first load(false) sends "1"; success sets page to
        // 2; the next load(false) sends "2"; load(true) resets to "1".
        params.put(NetParamsUtils.PAGE, isRefresh ? "1" : (page + ""));

        // The id is parsed back from the value just written, so it is always the requested page
        // number and comes back in onSuccess.
        OkHttpUtils.post().params(params).url(MUtils.getMUtils().getApplication().getString(R.string.service_host_address).concat(getUrl())).id(Integer.valueOf(params.get(NetParamsUtils.PAGE))).build().execute(this);
    }

    public String getUrl() {
        return MUtils.getMUtils().getApplication().getString(executeUrl());
    }

    @StringRes
    protected abstract int executeUrl();

    @Override
    public void onSuccess(T bean, int id) {

        // Page comes from the response id, not a counter, so a late reply for page 1 makes the
        // next request page 2 again.
        page = id + 1;
        handleData(id == 1, bean);
        mBaseNetLoadListener.onLoadSuccess(mDataBean);
    }

    /**
     * 合并新一页的数据，刷新时替换
     */
    protected abstract void handleData(boolean isRefresh, T newData);


    public T getDataBean() {
        return mDataBean;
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
     * True while fewer items are held than the server's total; with nothing loaded both counts
     * depend on the subclass.
     */
    public boolean isLodeMore() {
        return getCurrentCount() < getMaxCount();
    }

    protected abstract int getCurrentCount();

    protected abstract int getMaxCount();

    /**
     * Unlike getUrl, the result includes the host address prefix.
     */
    public String getString(@StringRes int resId) {
        return MUtils.getMUtils().getApplication().getString(R.string.service_host_address).concat(MUtils.getMUtils().getApplication().getString(resId));
    }
}
