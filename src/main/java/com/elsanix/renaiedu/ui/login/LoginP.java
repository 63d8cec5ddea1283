/*
 * Presenter for login, auto login, student and teacher registration, school lookup and SMS codes,
 * which reports every result to one LoginListener, the LoginUI passed in. Most entry points first
 * validate input with the check methods. These push the first failing message to checkedInfoError
 * and return false, so the caller stops before any request. Requests go through UserNetWork
 * callbacks or, for auto login, a BaseLoadP subclass. Replies with status false, status errors and
 * transport failures are all turned into checkedInfoError messages. A single CountDownTimer field
 * holds the resend countdown; countDown replaces it and cancelTime stops it.
 */
package com.elsanix.renaiedu.ui.login;

import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.citypicker.Area;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.enums.UserEnums;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.user.UserNetWork;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 说明：Login的Presenter
 */

public class LoginP extends PresenterBase {
    //监听接口
    private LoginListener mLoginListener;
    private UserNetWork mUserNetWork;
    private UserEnums mUserEnums = UserEnums.INIT;
    /**
     * Holds the latest timer from countDown. countDown overwrites it without cancelling the one
     * before, so cancelTime stops only the most recent timer.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last validation message built by a check method, which also passes it straight to
     * checkedInfoError.
     */
    private String mErrorMessage;

    /**
     * The LoginUI is stored as the listener, so LoginUI must implement LoginListener; every
     * callback below goes to it.
     */
    public LoginP(LoginUI UserLoginInterface) {
        mLoginListener = UserLoginInterface;
        mUserNetWork = new UserNetWork();
    }

    public interface LoginListener {
        void onLoginSuccess(UserBaseBean.DataBean.UserBean userBean);

        void onAutoLoginError(String error);

        void onRegisterSuccess(UserBaseBean.DataBean dataBean);

        void checkedInfoError(String error);

        void onTick(String string);

        void onTimeFinish();

        void onAreaSuccess(List<Area> areas);

        void onAreaSchool(List<SchoolBean.DataBean.SchoolsBean> schoolsBeanList);

        void onAreaSchoolNull();

    }

    /**
     * 自动登录
     */
    public void autoLogin(String sign, String mobile, String password, String pushToken) {
        // Anonymous BaseLoadP whose executeUrl supplies R.string.auto_login. load sends the
        // auto-login parameters built from the four arguments.
        new BaseLoadP<UserBaseBean.DataBean>(new BaseNetLoadListener<UserBaseBean.DataBean>() {

            @Override
            public void onLoadSuccess(UserBaseBean.DataBean data) {
                // A reply with status false still counts as a successful load, so its error text
                // goes to checkedInfoError. Only load failures reach onAutoLoginError, which lets
                // the UI tell a rejected login from a failed request.
                if (data.isStatus()) {
                    mLoginListener.onLoginSuccess(data.getUser());
                } else {
                    mLoginListener.checkedInfoError(data.getErrorMsg());
                }
            }

            @Override
            public void onLoadErrorMsg(String error) {
                mLoginListener.onAutoLoginError(error);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.auto_login;
            }
        }.load(NetParamsUtils.getAutoLoginParams(sign, mobile, password, pushToken));
    }

    /**
     * 教师和学生登录
     */
    public void Login(String loginType, String uName, final String passWord) {
        // The check methods have already reported the failure, so this just returns without
        // sending a request.
        if (!checkedLoginInfo(uName, passWord)) {
            return;
        }
        mUserNetWork.login(loginType, uName, passWord, new DataCallback<UserBaseBean.DataBean>() {

            @Override
            public void onSuccess(UserBaseBean.DataBean userBaseBean, int id) {
                if (userBaseBean.isStatus()) {
                    mLoginListener.onLoginSuccess(userBaseBean.getUser());
                    // After the listener is notified, sign, mobile and password are saved in
                    // shared storage. These are the same three credentials that autoLogin takes.
                    MUtils.getMUtils().setShared("sign", userBaseBean.getSign());
                    MUtils.getMUtils().setShared("mobile", userBaseBean.getUser().getMobile());
                    MUtils.getMUtils().setShared("password", passWord);
                } else {
                    mLoginListener.checkedInfoError(userBaseBean.getErrorMsg());
                }
            }

            @Override
            public void onStatusError(String status, String msg) {
                mLoginListener.checkedInfoError(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure shows the generic network message, and the exception
                // itself is not passed on.
                mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
            }
        });
    }

    /**
     * 获取学校信息
     */
    public void getSchool(String regionCode) {
        mUserNetWork.getSchool(regionCode, new DataCallback<SchoolBean.DataBean>() {
            @Override
            public void onStatusError(String status, String msg) {
                mLoginListener.checkedInfoError(msg);
                // A status error reports the message and also tells the listener there are no
                // schools. A network error only reports the message.
                mLoginListener.onAreaSchoolNull();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
            }

            @Override
            public void onSuccess(SchoolBean.DataBean dataBean, int id) {
                // Only the success path dismisses the progress dialog in this request.
                Utils.getUtils().dismissDialog();
                mLoginListener.onAreaSchool(dataBean.getSchools());
            }
        });
    }

    /**
     * 解析地区json
     */
    public void getArea() {
        // Reads the bundled region JSON on the calling thread, parses it with fastjson into a list
        // of Area and hands it to onAreaSuccess.
        String json = UserUtils.getTextFromAssets(MUtils.getMUtils().getApplication(), "regionJson.json");
        List<Area> areaList = JSON.parseArray(json, Area.class);
        mLoginListener.onAreaSuccess(areaList);
    }


    /**
     * 学生注册  / 同意注册协议
     */
    public void stuRegister(String sign, String uName, final String pwd, final String vFCode, String inviteCode, boolean b) {
        // Checks number, then code, then password. && short-circuits, so only the first failing
        // field's message is shown.
        if (!checkedStuInfo(uName, pwd, vFCode)) {
            return;
        }
        // b is the agreement flag. When it is false, no request is sent and the agreement message
        // is reported instead.
        if (b) {
            mUserNetWork.registerStudent(sign, uName.toString(), pwd.toString(), vFCode.toString(), inviteCode.toString(), new DataCallback<UserBaseBean.DataBean>() {
                @Override
                public void onStatusError(String status, String msg) {
                    // Each outcome of the request dismisses the progress dialog before reporting.
                    Utils.getUtils().dismissDialog();
                    mLoginListener.checkedInfoError(msg);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
                }

                @Override
                public void onSuccess(UserBaseBean.DataBean dataBean, int id) {
                    Utils.getUtils().dismissDialog();
                    if (dataBean.isStatus()) {
                        mLoginListener.onRegisterSuccess(dataBean);
                    } else {
                        mLoginListener.checkedInfoError(dataBean.getErrorMsg());
                    }
                }
            });
        } else {
            mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.agreement));
        }

    }

    /**
     * 老师注册
     */
    public void thcRegister(String sign, String uName, final String pwd, final String vFCode, String area, String schoolId, String name, boolean b) {
        // Teacher checks run number, code, password, name, area and school in that order, stopping
        // at the first failure.
        if (!checkTchRegister(uName, pwd, vFCode, area, schoolId, name)) {
            return;
        }
        if (b) {
            mUserNetWork.registerTeacher(sign, uName, pwd, vFCode, area, schoolId, name, new DataCallback<UserBaseBean.DataBean>() {
                @Override
                public void onSuccess(UserBaseBean.DataBean dataBean, int id) {
                    Utils.getUtils().dismissDialog();
                    if (dataBean.isStatus()) {
                        mLoginListener.onRegisterSuccess(dataBean);
                    } else {
                        mLoginListener.checkedInfoError(dataBean.getErrorMsg());
                    }
                }

                @Override
                public void onStatusError(String status, String msg) {
                    Utils.getUtils().dismissDialog();
                    mLoginListener.checkedInfoError(msg);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
                }
            });
        } else {
            mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.agreement));
        }
    }


    /**
     * 发送验证码
     */
    public void sendSMS(String mobile, String smserviceType) {
        // Records the CODE state before the request is made.
        mUserEnums = UserEnums.CODE;
        mUserNetWork.smsCode(mobile, smserviceType, new DataCallback<NetBaseBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                mLoginListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
                // On failure the listener also gets onTimeFinish, so the UI can reset the code
                // button before the countdown ends.
                mLoginListener.onTimeFinish();
            }

            @Override
            public void onStatusError(String status, String msg) {
                mLoginListener.checkedInfoError(msg);
                mLoginListener.onTimeFinish();
            }

            // Success reports nothing, and any countdown already running keeps going.
            @Override
            public void onSuccess(NetBaseBean netBaseBean, int id) {
            }
        });
    }

    /**
     * 倒计时
     */
    public void countDown() {
        // A 60-second timer that ticks each second. The label is whole seconds from integer
        // division, e.g. 42500 ms left gives 42500 / 1000 = 42, shown as "42s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLoginListener.onTick(millisUntilFinished / 1000 + "s");

            }

            @Override
            public void onFinish() {
                mLoginListener.onTimeFinish();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelTime() {
        // The null check covers a call made before countDown ever ran.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    //检查输入信息
    private boolean checkedLoginInfo(String uName, String pwd) {
        // Number first, then password; checkPwd is not reached if the number fails.
        if (checkUName(uName) && checkPwd(pwd)) {
            return true;
        }
        return false;
    }

    //检查输入信息
    private boolean checkedStuInfo(String uName, String pwd, String vFCode) {
        if (checkUName(uName) && checkCode(vFCode) && checkPwd(pwd)) {
            return true;
        }
        return false;
    }

    //检查输入信息
    public boolean checkTchRegister(String uName, String pwd, String vFCode, String area, String schoolId, String name) {
        if (checkUName(uName) && checkCode(vFCode) && checkPwd(pwd) &&
                checkName(name) && checkArea(area) && checkSchool(schoolId)) {
            return true;
        }
        return false;
    }


    /**
     * 检查用户名
     */
    public boolean checkUName(String uName) {
        // An empty input and a malformed number give different messages, uname_null and uname_no.
        // Both cases report to the listener and return false.
        if (EmptyUtils.isEmpty(uName)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.uname_null);
            mLoginListener.checkedInfoError(mErrorMessage);
            return false;
        } else {
            if (!UserUtils.isValidPhoneNumber(uName)) {
                mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.uname_no);
                mLoginListener.checkedInfoError(mErrorMessage);
                return false;
            }
        }


        return true;
    }

    /**
     * 检查密码
     */
    public boolean checkPwd(String pwd) {
        if (EmptyUtils.isEmpty(pwd)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.pwd_null);
            mLoginListener.checkedInfoError(mErrorMessage);
            return false;
        } else {
            if (!UserUtils.isValidPassword(pwd)) {
                mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.pwd_no);
                mLoginListener.checkedInfoError(mErrorMessage);
                return false;
            }
        }

        return true;
    }

    /**
     * 检查验证码
     */
    public boolean checkCode(String vfCode) {
        // Unlike checkUName, this calls isEmpty directly, so a null code throws
        // NullPointerException. Callers must pass a string.
        if (vfCode.isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.code_null);
            mLoginListener.checkedInfoError(mErrorMessage);
            return false;
        } else {
            if (!UserUtils.isValidCode(vfCode)) {
                mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.code_no);
                mLoginListener.checkedInfoError(mErrorMessage);
                return false;

            }
        }

        return true;
    }


    /**
     * 检查姓名
     */
    public boolean checkName(String name) {
        if (name.isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.name_null);
            mLoginListener.checkedInfoError(mErrorMessage);
            return false;
        } else {
            // isNameSize decides the allowed length, and a non-empty name it rejects gets the
            // name_no message.
            if (!UserUtils.isNameSize(name)) {
                mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.name_no);
                mLoginListener.checkedInfoError(mErrorMessage);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查所选地区
     */
    public boolean checkArea(String area) {
        // The area and school checks test only for emptiness, so any non-empty value passes.
        if (area.isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.select_area);
            mLoginListener.checkedInfoError(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * 检查所选学校
     */
    public boolean checkSchool(String school) {
        if (school.isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.select_school);
            mLoginListener.checkedInfoError(mErrorMessage);
            return false;
        }
        return true;
    }
}
