/*
 * Uploads files by multipart POST to the upload endpoint. It overrides BaseLoadP.load so that the
 * map is sent as file parts under the form name "files" and not as form params. The response then
 * flows through the inherited callbacks to the listener.
 */
package com.elsanix.renaiedu.presenter;

import com.lidroid.mutils.MUtils;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.UpLoadFileBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;

import java.util.Map;

/**
 * 上传文件
 */

public class UpFileP extends BaseLoadP<UpLoadFileBean.DataBean> {
    public UpFileP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    public void load(Map files) {
        OkHttpUtils.post()
                .files("files", files)
                .url(MUtils.getMUtils().getApplication().getString(R.string.service_host_address).concat(getUrl()))
                .build()
                .execute(this);
    }

    @Override
    protected int executeUrl() {
        return R.string.net_upfile;
    }
}
