/*
 * Builds the word-study requests: each call fills a fresh ReqParams with the unit and related
 * fields, posts them to a NetworkUtils URL via OkHttpUtils, and hands the reply to the
 * DataCallback without a connectivity check.
 */
package com.elsanix.renaiedu.network.reciteword;

import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.network.BaseNetWork;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.utils.NetworkUtils;

/**
 * 背单词模块的网络请求
 */

public class ReciteWordsNetWork extends BaseNetWork {

    /**
     * Requests the words of one unit from the browse URL, with unitId as the only field.
     */
    public <T> void getWordList(String unitId, DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();

        reqParams.addParam(UNIT_ID,unitId);//单元ID

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getBrowseUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    /**
     * The same unitId with a different type value makes a different request to the through URL.
     */
    public <T> void getThroughList(String unitId, String type, DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(UNIT_ID,unitId);//单元ID
        reqParams.addParam(TYPE,type);//类型

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getThroughUrl()).params(reqParams.getParam()).build().execute(dataCallback);

    }

    /**
     * Posts four fields and fixes the reply type to NetBaseBean; passTime arrives as a string and
     * is sent unchanged.
     */
    public void generateRanking(String type, String unitId, String passTime,String studentId,
                                DataCallback<NetBaseBean> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(UNIT_ID,unitId);//单元ID
        reqParams.addParam(STUDENT_ID,studentId);//学生ID
        reqParams.addParam(TYPE,type);//类型
        reqParams.addParam(PASS_TIME,passTime);//通关时间

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getGenerateRankingUrl()).params(reqParams.getParam()).build().execute(dataCallback);

    }
}
