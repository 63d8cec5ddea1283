/*
 * Issues the teacher-side profile requests, each posting userId plus its own fields to a
 * NetworkUtils URL through OkHttpUtils and delivering the response to the DataCallback.
 */
package com.elsanix.renaiedu.network.mine.thc;

import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.network.BaseNetWork;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.utils.NetworkUtils;

/**
 * 老师端网络请求
 */

public class ThcNetWork extends BaseNetWork {

    /**
     * Only userId is sent; the response type is left to the caller.
     */
    public <T> void ThcCertificationInfo(String userId, DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(USER_ID, userId);

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getCertificationInfoUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    /**
     * tchNo and tchName go out under teacherNo and teacherName, and the response is handled as a
     * plain Object.
     */
    public void uploadThcCertification(String userId, String tchNo, String tchName, String imgUrl, DataCallback<Object> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(TEACHER_NO, tchNo);
        reqParams.addParam(TEACHER_NAME, tchName);
        reqParams.addParam(IMG_URL, imgUrl);
        reqParams.addParam(USER_ID, userId);

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getUpCertificationUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    /**
     * Argument names differ from the keys: imgUrl is sent as userUrl, classes as term and tchName
     * as name, so a change on either side must keep this mapping.
     */
    public <T> void updataThcInfo(String userId, String tchName, String school, String classes,String imgUrl, DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(USER_URL, imgUrl);
        reqParams.addParam(TERM, classes);
        reqParams.addParam(SCHOOL, school);
        reqParams.addParam(USER_ID, userId);
        reqParams.addParam(NAME, tchName);

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getUpThcInfoUrl()).params(reqParams.getParam()).build().execute(dataCallback);

    }
}
