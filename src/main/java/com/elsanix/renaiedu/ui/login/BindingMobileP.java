/*
 * Runs the logic behind the mobile-binding screen. It validates the phone number and code, sends
 * the SMS code and binding requests through UserNetWork, and runs a 60-second countdown. Unlike
 * the password-recovery presenter, its checks only record a message in mErrorMessage, and submit
 * reports that message to the listener after a failure. Timer ticks and SMS errors reach the
 * BindingMobileListener.
 */
package com.elsanix.renaiedu.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.user.UserNetWork;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import okhttp3.Call;

public class BindingMobileP extends PresenterBase {
    private BindingMobileListener mBindingMobileListener;
    /**
     * Holds the message from the most recent failed check. submit reads it after checkedInfo
     * returns false.
     */
    private String mErrorMessage; // 错误信息
    private CountDownTimer mCountDownTimer;
    private UserNetWork mUserNetWork;

    /**
     * The argument is typed as BindingMobileUI but is stored in the listener field, so that class
     * must implement BindingMobileListener.
     */
    public BindingMobileP(BindingMobileUI mBindingMobileListener) {
        this.mBindingMobileListener = mBindingMobileListener;
        mUserNetWork = new UserNetWork();
    }

    /**
     * 提交信息
     *
     * @param uname 用户名
     * @param code  验证码
     */
    public void submit(Editable uname, Editable code) {
        // Both Editables are converted with toString before being checked and sent.
        if (checkedInfo(uname, code)) {
            mUserNetWork.submitBindingMobile(uname.toString(), code.toString(), new HttpBack<Object>() {
                // The success handler only calls its superclass, and no listener callback is made
                // from it.
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                }
            });
        } else {
            // 检查失败
            mBindingMobileListener.checkedInfoError(mErrorMessage);
        }
    }


    /**
     * 检查数据信息
     *
     * @param u 用户名
     * @param c 验证码
     * @return true 通过，false 不通过
     */
    private boolean checkedInfo(Editable u, Editable c) {
        // Checks the phone first and then the code. The first failure stops the chain and leaves
        // its message in mErrorMessage.
        if (!checkUName(u.toString())) {
            return false;
        }

        if (!checkCode(c.toString())) {
            return false;
        }
        return true;
    }

    /**
     * 检测手机号
     */
    public boolean checkUName(String uname) {
        // 用户名
        if (EmptyUtils.isEmpty(uname)) {
            // Only records the message. The listener is not called here, and submit is the one
            // that passes it on.
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.uname_null);
            return false;
        }

        if (!UserUtils.isValidPhoneNumber(uname)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.uname_no);
            return false;
        }

        return true;
    }

    /**
     * 检测验证码
     */
    public boolean checkCode(String c) {
        // Uses String.isEmpty directly, so c must be non-null.
        if (c.toString().isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.code_null);
            return false;
        }

        if (!UserUtils.isValidCode(c)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString (R.string.code_no);
            return false;
        }
        return true;
    }


    /**
     * 倒计时
     */
    public void countDown() {
        // Runs for 60 seconds with a tick every second. With 1,500 ms left, integer division shows
        // "1s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBindingMobileListener.onTick((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mBindingMobileListener.onTimeFinish();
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
     * 获取验证码
     *
     * @param mobile 手机号
     * @param type   类型
     */
    public void sendSMS(String mobile, String type) {
        // Success reports nothing. A failure shows the error and calls onTimeFinish so the screen
        // can reset its countdown early.
        mUserNetWork.smsCode(mobile, type, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBindingMobileListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string.net_work_no));
                mBindingMobileListener.onTimeFinish();
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {}

            @Override
            public void onStatusError(String errorCode, String message) {
                mBindingMobileListener.checkedInfoError(message);
                mBindingMobileListener.onTimeFinish();
            }
        });
    }

    /**
     * Callbacks the presenter sends to the screen. getCallback is declared here but not called
     * from this class.
     */
    public interface BindingMobileListener {
        void getCallback();

        void checkedInfoError(String msg); // 失败

        void onTick(String str); // 倒计

        void onTimeFinish(); // 倒计时结束
    }
}
