/*
 * Fetches one reading page by POSTing pageId and unitId as strings to a URL built from two string
 * resources. Results go back through the listener's success or error method. Server status errors
 * pass the server's message on, and transport failures send a fixed network-error string.
 */
package com.elsanix.renaiedu.ui.reading;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.lidroid.mutils.MUtils;
import com.mzhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 点读页: 按单元和页号取一页的图片、句子坐标和音频, 以及该单元全部页号
 */
public class ReadingP {

    /**
     * pageId 为 0 时取单元的第一页
     */
    public void getPageInfo(int pageId, int unitId, final BaseNetLoadListener<ReadingInfoBean.DataBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageId));
        params.put("unitId", String.valueOf(unitId));
        String host = MUtils.getMUtils().getApplication().getString(R.string.service_host_address);
        // The host and the path are both app resources, joined without a separator, so one of them
        // must supply the slash.
        String url = host.concat(MUtils.getMUtils().getApplication().getString(R.string.reading_page));
        OkHttpUtils.post().url(url).params(params).build().execute(new DataCallback<ReadingInfoBean.DataBean>() {
            @Override
            public void onSuccess(ReadingInfoBean.DataBean bean, int id) {
                listener.onLoadSuccess(bean);
            }

            @Override
            public void onStatusError(String code, String msg) {
                // Status errors pass only the message to the listener; the code is dropped.
                listener.onLoadErrorMsg(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is not passed on; every transport failure shows the same text.
                listener.onLoadErrorMsg(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
            }
        });
    }
}
