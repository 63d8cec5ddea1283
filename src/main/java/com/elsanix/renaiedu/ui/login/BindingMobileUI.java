/*
 * Screen that checks a mobile number, sends it an SMS code and, on submit, posts the number, the
 * code and a status returned by the server as a MobileStatusEvent on the default EventBus, then
 * closes. The type extra chooses the flow. TYPE_BINDING_MOBILE sends the code at once. Any other
 * value first asks ThirdPartyLogInP to verify the number and sends the code only on success.
 * BindingMobileP runs the countdown and calls back onTick and onTimeFinish, which set the code
 * button's label and enabled state, and onDestroy cancels that countdown.
 */
package com.elsanix.renaiedu.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.user.VerificationMobileBean;
import com.elsanix.renaiedu.event.MobileStatusEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.ThirdPartyLogInP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.DeviceUuidFactory;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：手机号验证操作
 */

@ContentView(R.layout.activity_binding_mobile_ui)
public class BindingMobileUI extends BaseUI implements ThirdPartyLogInP.OnThirdPartyListener, BindingMobileP.BindingMobileListener {

    //绑定或更换手机号
    public static final int TYPE_BINDING_MOBILE = 0;
    //判断手机号码
    public static final int TYPE_JUBGE_MOBILE = 1;

    @ViewInject(R.id.uname)                         //用户手机号
    private EditText mUNameView;
    @ViewInject(R.id.verification_code)             //用户验证码
    private EditText mVFCodeView;

    @ViewInject(R.id.ok_button)                     //提交按钮
    private Button mSubmitBtn;
    @ViewInject(R.id.action_verification_code)      //验证码
    private TextView mActionCode;

    private int mType;                              //类型
    private BindingMobileP mBindingMobileP;
    private ThirdPartyLogInP mThirdPartyLogInP;
    private MobileStatusEvent mMobileStatusEvent;
    private VerificationMobileBean.DataBean mDataBean;

    private UUID mUuid;                             //设备code码

    @Override
    protected void back() {
        finish();
    }

    /**
     * Starts this screen with the chosen flow. setControlBasis reads the extra back, and a missing
     * extra falls back to 0, which is the binding flow.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BindingMobileUI.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Both presenters are created here, and every click handler and callback below uses them.
     */
    @Override
    protected void setControlBasis() {
        //标题栏
        setTitle(getResources().getString(R.string.binding_mobile_title));
        //设备code码
        mUuid = new DeviceUuidFactory(this).getDeviceUuid();
        //type区分
        mType = getIntent().getIntExtra("type", 0);
        //实例化Impl
        mBindingMobileP = new BindingMobileP(this);
        mThirdPartyLogInP = new ThirdPartyLogInP(this);
    }

    @Override
    protected void prepareData() {
    }


    @Override
    protected void netWork() {
    }


    /**
     * 获取验证码点击事件
     *
     * @param v
     */
    @OnClick(R.id.action_verification_code)
    public void codeClick(View v) {
        // Stops when BindingMobileP rejects the entered number, so no code is requested and the
        // button stays enabled.
        if (!mBindingMobileP.checkUName(mUNameView.getText().toString()))
            return;

        makeText(mUNameView.getText().toString());
        if (mType == TYPE_BINDING_MOBILE) {   //绑定或更改手机号码
            // The button is disabled before the countdown starts, so it can't be tapped again
            // until onTimeFinish enables it.
            mActionCode.setEnabled(false);
            //手机倒计时
            mBindingMobileP.countDown();
            //发送验证码
            mBindingMobileP.sendSMS(mUNameView.getText().toString(), "2");
        } else {                              //验证手机号码,并发送验证码
            Utils.getUtils().showProgressDialog(this);
            // In the verification path the progress dialog is dismissed in both callbacks. The
            // countdown and the SMS start only after the server accepts the number, and the
            // returned data is kept for submit.
            mThirdPartyLogInP.verificationMobile(mUNameView.getText().toString(), new BaseNetLoadListener<VerificationMobileBean.DataBean>() {
                @Override
                public void onLoadSuccess(VerificationMobileBean.DataBean data) {
                    Utils.getUtils().dismissDialog();
                    mDataBean = data;
                    mActionCode.setEnabled(false);
                    mBindingMobileP.countDown();
                    mBindingMobileP.sendSMS(mUNameView.getText().toString(), "2");
                }

                @Override
                public void onLoadErrorMsg(String msg) {
                    Utils.getUtils().dismissDialog();
                    makeText(msg);
                }
            });
        }

    }

    /**
     * 提交按钮
     *
     * @param v
     */
    @OnClick(R.id.ok_button)
    public void submit(View v) {
        // Goes ahead only when checkInfo accepts both fields and mDataBean is non-null. mDataBean
        // is assigned only in the verification success callback; otherwise nothing is posted and
        // the screen stays open.
        if (mThirdPartyLogInP.checkInfo(mUNameView.getText().toString(), mVFCodeView.getText().toString()) && mDataBean != null) {
            //发送绑定手机号的数据
            mMobileStatusEvent = new MobileStatusEvent(mDataBean.getStatus(), mUNameView.getText().toString(), mVFCodeView.getText().toString());
            // The event is posted before finish, so any EventBus subscriber receives the status,
            // number and code.
            EventBus.getDefault().post(mMobileStatusEvent);
            finish();
        }
    }

    @Override
    public void getCallback() {
    }

    /**
     * 手机验证成功
     *
     * @param showDiag
     */
    @Override
    public void onLoadMobileSuccess(boolean showDiag) {
    }


    /**
     * 条件检查完成
     */
    @Override
    public void onLoadOver() {
    }

    /**
     * 条件检查错误
     *
     * @param error
     */
    @Override
    public void checkedInfoError(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
    }

    @Override
    public void onTick(String string) {
        mActionCode.setText(string);
    }

    @Override
    public void onTimeFinish() {
        // Cancels the timer, then restores the default label and enables the button so another
        // code can be requested.
        mBindingMobileP.cancelTime();
        if (mActionCode != null) {
            mActionCode.setText(getResources().getString(R.string.action_verification_code));
            mActionCode.setEnabled(true);
        }
    }

    @Override
    public void onLoadErrorMsg(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so that ticks stop reaching this screen once it is
        // destroyed.
        mBindingMobileP.cancelTime();
        super.onDestroy();
    }
}
