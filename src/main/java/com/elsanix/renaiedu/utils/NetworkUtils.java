/*
 * Central point for the app's server calls. A lazily created singleton turns string resource ids
 * into full URLs by putting the service_host_address resource in front of them. It then either
 * returns the URL to callers or posts a form map through OkHttpUtils with the caller's callback.
 * setApplication must run before any method that reads application; otherwise getUrl, makeText and
 * isNetworkAvailable throw NullPointerException. A few methods send through NetUtils with
 * ReqParams and HttpBack instead, and the class also has a toast helper and a connectivity check.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.callback.Callback;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.NetClassesBean;
import com.elsanix.renaiedu.beans.VersionBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.NetUtils;

import java.io.File;
import java.util.Map;

/**
 * 实现接口请求
 */
public class NetworkUtils {
    private static NetworkUtils networkUtils;

    /**
     * Created on the first call and kept in a static field, so every caller shares one instance
     * and one application reference.
     */
    public static NetworkUtils getNetworkUtils() {
        if (null == networkUtils) {
            networkUtils = new NetworkUtils();
        }

        return networkUtils;
    }

    /**
     * Replaces the stored application on each call; it must be set before the first URL is built.
     */
    public void setApplication(MyApplication application) {
        this.application = application;
    }

    /**
     * Null until setApplication is called.
     */
    protected MyApplication application;

    /**
     * Plain concatenation: no slash is inserted between the host resource and the path resource,
     * so one of them must supply it.
     */
    private String getUrl(int id) {
        return application.getResources().getString(R.string.service_host_address).concat(application.getString(id));
    }

    private ReqParams getReqParams() {
        return new ReqParams();
    }

    /**
     * Posts the toast through the MUtils handler instead of showing it directly. This lets
     * callbacks running on other threads call it, provided the handler runs on the main looper.
     * The application context is used, so the toast does not depend on any activity.
     */
    protected void makeText(final String content) {
        MUtils.getMUtils().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void ValidCode(HttpBack<String> httpBack) {
        ReqParams reqParams = getReqParams();
        reqParams.addParam("", "");
        reqParams.addHead("", "");
        String url = getUrl(R.string.defaulpage);
        NetUtils.getNetUtils().send(url, reqParams, httpBack);
    }

    public void test(HttpBack<String> httpBack) {
        File file = new File("/storage/emulated/0/DCIM/Camera/aa.jpg");

        ReqParams params = new ReqParams();

        params.addParam("c", "698");
        params.addParam("head_img", file);
        NetUtils.getNetUtils().send("http://api.sample-app.example/Ucenter/Users/MemberInfo.aspx", params, httpBack);
    }


    public void getSms(String phone, String type, HttpBack<String> httpBack) {
        ReqParams reqParams = getReqParams();
        reqParams.addParam("phone", phone);
        reqParams.addParam("type", type);
        // Uses a fixed absolute URL on a separate SMS service instead of getUrl, so the host
        // resource does not apply to it.
        NetUtils.getNetUtils().send("http://sms.sample-service.example:9898/sms/getSms.do", reqParams, httpBack);

    }

    /**
     * This and the getXxxUrl methods below each wrap a single getUrl call in a StringBuffer and
     * return the full address unchanged, for callers to use in their own requests.
     */
    public String getLogInUrl() {
        StringBuffer logInUrl = new StringBuffer();
        logInUrl.append(getUrl(R.string.login));
        return logInUrl.toString();
    }

    public String getRegisterUrl() {
        StringBuffer registerUrl = new StringBuffer();
        registerUrl.append(getUrl(R.string.register_address));
        return registerUrl.toString();
    }

    public String getBackPwdUrl() {
        StringBuffer backPwdUrl = new StringBuffer();
        backPwdUrl.append(getUrl(R.string.find_password));
        return backPwdUrl.toString();
    }

    public String getSchoolUrl() {
        StringBuffer schoolUrl = new StringBuffer();
        schoolUrl.append(getUrl(R.string.school));
        return schoolUrl.toString();
    }

    public String getAreaUrl() {
        StringBuffer schoolUrl = new StringBuffer();
        schoolUrl.append(getUrl(R.string.area));
        return schoolUrl.toString();
    }

    public String getSmsCodeUrl() {
        StringBuffer schoolUrl = new StringBuffer();
        schoolUrl.append(getUrl(R.string.sms_code));
        return schoolUrl.toString();
    }

    /**
     * Returns a new, empty ReqParams on each call.
     */
    public ReqParams getParams() {
        return getReqParams();
    }

    /**
     * Returns true only when the service exists, there is an active network, and it is both
     * connected and in the CONNECTED state. Every other case, including a missing
     * ConnectivityManager, leaves state false.
     */
    public boolean isNetworkAvailable() {
        boolean state = false;
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;

        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    state = true;
                }
            } else {
                state = false;
            }
        }
        return state;
    }

    /**
     * 获取音频列表数据
     */
    public void getAudioList(Map map, DataCallback callback) {
        // Like the other post methods below, this sends the whole map as form params to one
        // endpoint; execute with a callback hands the response to that callback. The map's keys
        // are not checked here.
        OkHttpUtils.post().params(map).url(getUrl(R.string.audio_list)).build().execute(callback);
    }

    /**
     * 获取作业列表数据
     */
    public void getWorkList(Map map, DataCallback callback) {
        OkHttpUtils.post().params(map).url(getUrl(R.string.work_list)).build().execute(callback);

    }



    /**
     * Same pattern, but takes a plain Callback instead of a DataCallback.
     */
    public void getGoodsList(Map map, Callback callback) {
        OkHttpUtils.post().params(map).url(getUrl(R.string.goods_list)).build().execute(callback);
    }

    public String getCourseUrl() {
        StringBuffer courseUrl = new StringBuffer();
        courseUrl.append(getUrl(R.string.course));
        return courseUrl.toString();
    }

    public String getUnitUrl() {
        StringBuffer unitUrl = new StringBuffer();
        unitUrl.append(getUrl(R.string.unit));
        return unitUrl.toString();
    }

    public String getBrowseUrl() {
        StringBuffer browseUrl = new StringBuffer();
        browseUrl.append(getUrl(R.string.browse_list));
        return browseUrl.toString();
    }

    public String getThroughUrl() {
        StringBuffer throughUrl = new StringBuffer();
        throughUrl.append(getUrl(R.string.recite_list));
        return throughUrl.toString();
    }

    public String getGenerateRankingUrl() {
        StringBuffer opRankingUrl = new StringBuffer();
        opRankingUrl.append(getUrl(R.string.add_rank));
        return opRankingUrl.toString();
    }

    public String getLikeUrl() {
        StringBuffer likeUrl = new StringBuffer();
        likeUrl.append(getUrl(R.string.add_like));
        return likeUrl.toString();
    }

    public String getCommentUrl() {
        StringBuffer commentUrl = new StringBuffer();
        commentUrl.append(getUrl(R.string.add_comment));
        return commentUrl.toString();
    }

    public String getCollectionUrl() {
        StringBuffer collectionUrl = new StringBuffer();
        collectionUrl.append(getUrl(R.string.add_collection));
        return collectionUrl.toString();
    }

    public String getClassRoomListUrl() {
        StringBuffer classRoomListUrl = new StringBuffer();
        classRoomListUrl.append(getUrl(R.string.classroom_list));
        return classRoomListUrl.toString();
    }

    /**
     * Posts to the endpoint with no parameters at all.
     */
    public void getHotCity(Callback callback) {
        OkHttpUtils.post()
                .url(getUrl(R.string.hot_city_net))
                .build()
                .execute(callback);

    }

    /**
     * 获取教师认证信息提交地址
     */
    public String getCertificationInfoUrl() {
        StringBuffer certificationInfoUrl = new StringBuffer();
        certificationInfoUrl.append(getUrl(R.string.thc_certification_info));
        return certificationInfoUrl.toString();
    }

    /**
     * 获取教师认证身份资格认证地址
     */
    public String getUpCertificationUrl() {
        StringBuffer certificationInfoUrl = new StringBuffer();
        certificationInfoUrl.append(getUrl(R.string.thc_certification_up));
        return certificationInfoUrl.toString();
    }

    /**
     * 获取教师认证基本信息修改地址
     */
    public String getUpThcInfoUrl() {
        StringBuffer certificationInfoUrl = new StringBuffer();
        certificationInfoUrl.append(getUrl(R.string.thc_info_up));
        return certificationInfoUrl.toString();
    }

    /**
     * Posts to the question-detail endpoint, while getTestQuestionList below posts to the
     * question-list endpoint.
     */
    public void getTestQuestion(Map map, DataCallback dataCallback) {
        OkHttpUtils.post().params(map).url(getUrl(R.string.test_question_detail)).build().execute(dataCallback);
    }


    public void getTestQuestionList(Map testquestion, DataCallback dataCallback) {
        OkHttpUtils.post().params(testquestion).url(getUrl(R.string.test_question)).build().execute(dataCallback);
    }

    public void getTestResult(Map map, DataCallback dataCallback) {
        OkHttpUtils.post().params(map).url(getUrl(R.string.net_test_result)).build().execute(dataCallback);
    }

    public void uploadFile(Map map, DataCallback dataCallback) {
        // Sends the map as multipart file parts under the form field name files, not as text
        // params.
        OkHttpUtils.post().files("files", map).url(getUrl(R.string.net_upfile)).build().execute(dataCallback);
    }

    public void getWorkDetail(Map map, Callback callback) {
        OkHttpUtils.post().params(map).url(getUrl(R.string.net_work_detail)).build().execute(callback);
    }

    public void getMyBookList(Map map, Callback callback) {
        OkHttpUtils.post().params(map).url(getUrl(R.string.my_books)).build().execute(callback);
    }

    public void readyExchange(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_readyExchange)).build().execute(dataCallback);
    }

    public void exchange(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_exchange)).build().execute(dataCallback);
    }

    public void getUserScore(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_user_score)).build().execute(dataCallback);
    }

    public void sign(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_sign)).build().execute(dataCallback);
    }

    public void removeBinding(Map<String, String> params, DataCallback<NetBaseBean> dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_remove_binding)).build().execute(dataCallback);
    }
    public void binding(Map<String, String> params, DataCallback<NetBaseBean> dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_remove_binding)).build().execute(dataCallback);
    }

    public void saveBaseInfo(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().params(params).url(getUrl(R.string.net_save_baseinfo)).build().execute(dataCallback);
    }

    public void getCity(DataCallback dataCallback) {
        // The only request here with its own connect timeout: 100000 ms, which is 100 seconds. The
        // rest use the library default.
        OkHttpUtils.post().url(getUrl(R.string.net_city)).build().connTimeOut(100000l).execute(dataCallback);
    }

    public void getSchool(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_school)).params(params).build().execute(dataCallback);
    }

    public void getClasses(Map<String, String> params, DataCallback<NetClassesBean.DataBean> dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_classes)).params(params).build().execute(dataCallback);
    }

    public void closeLogin(Map<String, String> params, DataCallback<NetBaseBean> netBaseBeanDataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_close_login)).params(params).build().execute(netBaseBeanDataCallback);
    }

    public void deleteOrder(Map<String, String> params, DataCallback<NetBaseBean> netBaseBeanDataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_delete_order)).params(params).build().execute(netBaseBeanDataCallback);

    }

    public void search(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_search)).params(params).build().execute(dataCallback);
    }


    public void getColumns(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_get_columns)).params(params).build().execute(dataCallback);
    }

    public void joinClasses(Map<String, String> params, DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.net_join_classes)).params(params).build().execute(dataCallback);
    }

    public void saveReport(Map<String, String> params, DataCallback dataCallback){
        OkHttpUtils.post().url(getUrl(R.string.save_report)).params(params).build().execute(dataCallback);
    }

    public void getVersion(Map<String, String> params, DataCallback<VersionBean.DataBean> dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.get_version)).params(params).build().execute(dataCallback);
    }

    public void deleteMessage(String recordId, DataCallback<NetBaseBean> dataCallback) {
        // Adds the single recordId directly instead of taking a prebuilt map.
        OkHttpUtils.post().url(getUrl(R.string.delete_message)).addParams("recordId",recordId).build().execute(dataCallback);
    }

    /**
     * Returns path unchanged when it starts with http, which also covers https. Otherwise it puts
     * the host in front, so "user/x" becomes the host string followed by "user/x". Unlike
     * getUrl(int), this overload does not look up a path resource.
     */
    public String getUrl(String path) {
        if(path.startsWith("http")){
            return path;
        }else{
           return application.getString(R.string.service_host_address).concat(path);
        }
    }
}
