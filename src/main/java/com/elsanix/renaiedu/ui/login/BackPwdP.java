/*
 * Runs the logic behind the password-recovery screen. It validates the phone number, verification
 * code and new password, calls UserNetWork to send an SMS code or submit the new password, and
 * runs a 60-second countdown for the code button. Every result goes to a BackPwdListener. Each
 * failing check reports its own message to the listener, so callers only need the boolean it
 * returns.
 */
package com.elsanix.renaiedu.ui.login;

import android.os.CountDownTimer;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.user.UserNetWork;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import okhttp3.Call;

public class BackPwdP extends PresenterBase {

    private BackPwdListener mBackPwdListener;
    /**
     * Message from the most recent failed check. Each failing check overwrites it.
     */
    private String mErrorMessage; // 错误信息
    /**
     * Null until countDown first runs. cancelTime checks for that.
     */
    private CountDownTimer mCountDownTimer;
    private UserNetWork mUserNetWork;

    public BackPwdP(BackPwdListener mBackPwdListener) {
        this.mBackPwdListener = mBackPwdListener;
        mUserNetWork = new UserNetWork();
    }

    /**
     * A request is sent only when every check passes, and a failed check has already reported its
     * message. A network failure maps to the generic net_work_no string, while a status error
     * passes on the server's message.
     */
    public void submit(String uname, String newpwd, String code) {
        if (checkedInfo(uname, newpwd, code)) {
            mUserNetWork.submitNewPwd(uname, newpwd, code, new DataCallback<NetBaseBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mBackPwdListener.checkedInfoError(MUtils.getMUtils().getApplication().getString (R.string.net_work_no));
                }

                @Override
                public void onSuccess(NetBaseBean response, int id) {
                    mBackPwdListener.onBackPwdSuccess();
                }

                @Override
                public void onStatusError(String errorCode, String message) {
                    mBackPwdListener.checkedInfoError(message);
                }
            });
        }
    }

    /**
     * On success nothing is reported, because the countdown the caller started keeps running. On
     * failure the error is shown and onTimeFinish is called so the listener can reset the code
     * button early.
     */
    public void sendSMS(String mobile, String type) {
        mUserNetWork.smsCode(mobile.toString(), type, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBackPwdListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
                mBackPwdListener.onTimeFinish();
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {

            }

            @Override
            public void onStatusError(String errorCode, String message) {
                mBackPwdListener.checkedInfoError(message);
                mBackPwdListener.onTimeFinish();
            }
        });
    }

    /**
     * 检查数据信息
     *
     * @param u 用户名
     * @param p 密码
     * @param c 验证码
     * @return true 通过，false 不通过
     */
    private boolean checkedInfo(String u, String p, String c) {
        // The checks run in the order phone, code, password and stop at the first failure. For
        // example, with an empty phone and an empty code, only uname_null is reported.
        if (!checkUName(u)) {
            return false;
        }
        if (!checkCode(c)) {
            return false;
        }
        if (!checkPwd(p)) {
            return false;
        }
        return true;
    }

    /**
     * 倒计时
     */
    public void countDown() {
        // Runs for 60,000 ms in total with a tick every 1,000 ms. Integer division gives whole
        // seconds, so 59,400 ms left shows as "59s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBackPwdListener.onTick((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mBackPwdListener.onTimeFinish();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    public void cancelTime() {
        // Does nothing if countDown has never run.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 检测手机号
     */
    public boolean checkUName(String uname) {
        // 用户名
        if (EmptyUtils.isEmpty(uname)) {
            // Checks emptiness first and then format through UserUtils. Each failure stores its
            // message and sends it to the listener before returning false.
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.uname_null);
            mBackPwdListener.checkedInfoError(mErrorMessage);
            return false;
        }

        if (!UserUtils.isValidPhoneNumber(uname)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.uname_no);
            mBackPwdListener.checkedInfoError(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * 检测密码
     */
    public boolean checkPwd(String p) {
        // The same two-step pattern, using the pwd_null and pwd_no messages.
        if (EmptyUtils.isEmpty(p)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.pwd_null);
            mBackPwdListener.checkedInfoError(mErrorMessage);
            return false;
        }

        if (!UserUtils.isValidPassword(p)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.pwd_no);
            mBackPwdListener.checkedInfoError(mErrorMessage);
            return false;
        }
        return true;
    }


    /**
     * 检测验证码
     */
    public boolean checkCode(String c) {
        // Uses String.isEmpty directly, so c must be non-null here.
        if (c.toString().isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.code_null);
            mBackPwdListener.checkedInfoError(mErrorMessage);
            return false;
        }

        if (!UserUtils.isValidCode(c)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.code_no);
            mBackPwdListener.checkedInfoError(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * Implemented by the screen. onTimeFinish is called both when the timer ends and when an SMS
     * request fails.
     */
    public interface BackPwdListener {
        void onBackPwdSuccess(); //成功

        void checkedInfoError(String msg); //失败

        void onTick(String str); // 倒计

        void onTimeFinish(); // 倒计时结束
    }

}
