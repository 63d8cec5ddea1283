/*
 * Builds the account requests: login, student and teacher registration, SMS codes, password reset
 * and the area and school lookups. Each method fills a ReqParams, posts it to a URL from the
 * NetworkUtils singleton through OkHttpUtils, and passes the reply to the caller's DataCallback,
 * whose type parameter chooses how the body is parsed.
 */
package com.elsanix.renaiedu.network.user;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.network.BaseNetWork;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.utils.NetworkUtils;

/**
 * 用户模块的网络请求
 */

public class UserNetWork extends BaseNetWork {

    public <T> void login(String uuid, String mobile, String password,
                          DataCallback<T> dataCallback) {

        // login starts from a fresh ReqParams, whereas the other methods start from the object
        // NetworkUtils.getParams returns and add their fields to it.
        ReqParams param = new ReqParams();
        param.addParam(UUID, uuid);
        param.addParam(MOBILE, mobile);
        param.addParam(PASSWORD, password);

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getLogInUrl()).params(param.getParam()).build().execute(dataCallback);
    }

    /**
     * Shares the register URL with registerTeacher; the two differ by userType, sent here as the
     * student value "1", and by their extra fields, a class name here against area, school and
     * teacher name there.
     */
    public <T> void registerStudent(String uuid, String phoneNum, String pwd, String code, String classesName,
                                    DataCallback<T> dataCallback) {
        ReqParams reqParams = NetworkUtils.getNetworkUtils().getParams();
        reqParams.addParam(UUID, uuid);//设备号
        reqParams.addParam(MOBILE, phoneNum);//手机号
        reqParams.addParam(PASSWORD, pwd);//密码
        reqParams.addParam(CODE, code);//验证码
        reqParams.addParam(CLASSES_NAME, classesName);//班级名
        reqParams.addParam(USER_TYPE, USER_TYPE_VALUE_STUDENT);//用户类型

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getRegisterUrl()).params(reqParams.getParam()).build().execute(dataCallback);

    }

    public <T> void registerTeacher(String uuid, String phoneNum, String pwd, String code, String area,
                                    String school, String thcName, DataCallback<T> dataCallback) {
        ReqParams reqParams = NetworkUtils.getNetworkUtils().getParams();
        reqParams.addParam(UUID, uuid);//设备号
        reqParams.addParam(MOBILE, phoneNum);//手机号
        reqParams.addParam(PASSWORD, pwd);//密码
        reqParams.addParam(CODE, code);//验证码
        reqParams.addParam(AREA, area);//地区
        reqParams.addParam(SCHOOL, school);//学校
        // The teacher name goes out under tchName, not the teacherName key used by certification
        // upload.
        reqParams.addParam(THC_NAME, thcName);//老师名
        reqParams.addParam(USER_TYPE, USER_TYPE_VALUE_TEACHER);//用户类型

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getRegisterUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    public <T> void smsCode(String tel, String type,
                            DataCallback<T> dataCallback) {
        ReqParams reqParams = NetworkUtils.getNetworkUtils().getParams();
        // The number is sent under tel here, while login, registration and password reset use the
        // mobile key.
        reqParams.addParam(TEL, tel);//电话号码
        reqParams.addParam(TYPE, type);//类型

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getSmsCodeUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    /**
     * The signature order is tel, pwd, code, so swapping pwd and code at a call site would send
     * the code as the new password.
     */
    public <T> void submitNewPwd(String tel, String pwd, String code,
                                 DataCallback<T> dataCallback) {
        ReqParams reqParams = NetworkUtils.getNetworkUtils().getParams();
        reqParams.addParam(MOBILE, tel);//手机号
        reqParams.addParam(CODE, code);//验证码
        reqParams.addParam(NEW_PWD, pwd);//新密码

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getBackPwdUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    public <T> void getArea(DataCallback<T> dataCallback) {
        // Takes no input; the request is built without any params call.
        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getAreaUrl()).build().execute(dataCallback);
    }

    public <T> void getSchool(String areaId, DataCallback<T> dataCallback) {
        ReqParams reqParams = NetworkUtils.getNetworkUtils().getParams();
        // Sends only areaId, the area whose schools are requested.
        reqParams.addParam(AREA_ID, areaId);

        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getSchoolUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

    public <T> void submitBindingMobile(String tel, String code, HttpBack<T> httpBack) {

    }
}
