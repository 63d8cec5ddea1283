/*
 * Covers the reading requests: ReadingImageInfo goes through the NetUtils singleton, which checks
 * connectivity first, while the course and unit lists post straight to OkHttpUtils with page and
 * limit passed as strings.
 */
package com.elsanix.renaiedu.network.reading;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.network.BaseNetWork;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.NetUtils;
import com.elsanix.renaiedu.utils.NetworkUtils;

/**
 * 雏鹰读书的网络请求
 */

public class ReadingNetWork extends BaseNetWork {

    public void ReadingImageInfo(String imgUrl) {
        ReqParams reqParams = new ReqParams();

        // An empty ReqParams is posted to imgUrl itself; the anonymous HttpBack overrides
        // onSuccess only to call the base implementation.
        NetUtils.getNetUtils().send(imgUrl, reqParams, new HttpBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }
        });
    }

    /**
     * Same paging fields as requestUnitList, but filtered by type and posted to the course URL.
     */
    public <T> void requestCourseList(String type, String page, String limit, DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(TYPE, type);//类型ID
        reqParams.addParam(PAGE, page);//第几页
        reqParams.addParam(LIMIT, limit);//每页显示记录数
        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getCourseUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    /**
     * Pages through one book's units; the callback's type parameter decides how the reply is
     * parsed.
     */
    public <T> void requestUnitList(String bookId, String page, String limit, DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(BOOK_ID,bookId);//书籍ID
        reqParams.addParam(PAGE,page);//第几页
        reqParams.addParam(LIMIT,limit); //每页显示记录数
        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getUnitUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }
}
