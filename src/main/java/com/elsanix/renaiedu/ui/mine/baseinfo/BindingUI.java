/*
 * Runs a phone-binding screen whose verification step lives in a WebView page loaded from the
 * service host and switched to mode '3'. Tapping the code button asks CodeP to send a code to the
 * number in telContent and starts a 60-second countdown that locks the button. Tapping next-step
 * reads the page's result through getMsgs(), cuts a mobile number and an identifier out of it at
 * fixed offsets, and passes them with the user id to BindingP. BindingP's listener callbacks then
 * close the screen on success or show the error.
 */
package com.elsanix.renaiedu.ui.mine.baseinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.CodeP;
import com.elsanix.renaiedu.presenter.mine.BindingP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： ${绑定手机}
 */
@ContentView(R.layout.activity_binding_ui)
public class BindingUI extends BaseUI implements View.OnClickListener, BindingP.BindingListener {
    @ViewInject(R.id.wv_bind)
    private WebView wv_back_pwd;

    @ViewInject(R.id.tel_content)
    TextView telContent;

    @ViewInject(R.id.verification_code_content)
    EditText et_code;

    @ViewInject(R.id.verification_code_button)
    TextView bt_code;

    @ViewInject(R.id.next_step)
    TextView next_step;

    private CodeP mcodeP;//获取验证码
    private TimeCount mCount;//计时

    private BindingP mBindingP;//绑定手机p



    public static void start(Context context) {
        Intent intent = new Intent(context, BindingUI.class);
        context.startActivity(intent);
    }

    /**
     * Countdown length in milliseconds: 60000 ms keeps the code button locked for 60 seconds.
     */
    private final long CODE_TIME = 60000;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("绑定手机");


        initView();

        wv_back_pwd.setVerticalScrollbarOverlay(true);
        wv_back_pwd.getSettings().setJavaScriptEnabled(true);//设置js可用

        wv_back_pwd.getSettings().setDomStorageEnabled(true);
        wv_back_pwd.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        wv_back_pwd.getSettings().setAppCachePath(application.getPath());
        wv_back_pwd.getSettings().setAllowFileAccess(true);
        wv_back_pwd.getSettings().setAppCacheEnabled(true);
        wv_back_pwd.loadUrl(getString(R.string.service_host_address) + "client/codes.html");

        // The page's JavaScript only exists once the document has loaded, so setTypes('3','') is
        // sent from onPageFinished and not straight after loadUrl.
        wv_back_pwd.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_back_pwd.loadUrl("javascript:setTypes('3','')");
            }
        });
    }

    private void initView() {

        UserBaseBean.DataBean.UserBean userBean = MyApplication.getUserBean();
        // With no logged-in user the method returns before the click listeners are attached, so
        // neither button responds.
        if (userBean == null) {
            return;
        }
        String mobile = userBean.getMobile();

        // isUserType picks the accent: 1 gives blue, 0 gives orange, and any other value keeps the
        // layout's default styling.
        if (MyApplication.isUserType == 1) {
            next_step.setTextColor(getResources().getColor(R.color.blue));
            bt_code.setBackgroundResource(R.drawable.bg_shap_blue);
        } else if (MyApplication.isUserType == 0) {
            next_step.setTextColor(getResources().getColor(R.color.orange));
            bt_code.setBackgroundResource(R.drawable.bg_shape_orange);
        }
        bt_code.setOnClickListener(this);
        next_step.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
        mCount = new TimeCount(CODE_TIME, 1000, new TimeCount.TimeCountListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                bt_code.setClickable(false);
                // Integer division floors to whole seconds, so 42700 ms left shows "42S". The
                // button stays unclickable on every tick until onFinish re-enables it and restores
                // its label.
                bt_code.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                bt_code.setClickable(true);
                bt_code.setText("获取验证码");
            }
        });
        // Only failures reach the screen; a successful request changes nothing, because sendCode
        // has already started the countdown.
        mcodeP = new CodeP(new BaseNetLoadListener() {
            @Override
            public void onLoadSuccess(Object data) {

            }

            @Override
            public void onLoadErrorMsg(String error) {
                makeText(error);
            }
        });
        mBindingP = new BindingP(BindingUI.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code_button://获取验证码
                sendCode();
                break;
            case R.id.next_step://绑定手机号
                binding();
                break;
        }
    }

    private void binding() {


        // evaluateJavascript hands the page's return value to the callback asynchronously, so the
        // parsing and the presenter call happen there.
        wv_back_pwd.evaluateJavascript("javascript:getMsgs()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // 从页面返回的结果中按固定位置截取手机号和校验标识
                try {
                    // The cut skips 12 characters, takes the next 11 as the mobile, skips 27 more
                    // and drops the last 4. For a 60-character result the mobile is characters
                    // 12–22 and the identifier is characters 39–55. A shorter or null result
                    // throws into the catch, and so does a missing user bean.
                    String substring = s.substring(12);
                    String mobile = substring.substring(0, 11);
                    String substring1 = substring.substring(27);
                    String uuid = substring1.substring(0, substring1.length() - 4);
                    mBindingP.binding(MyApplication.getUserBean().getUserId(), mobile, uuid);
                } catch (Exception e) {
                    makeText("绑定失败，请重试");
                }
            }
        });
    }

    /**
     * 校验数据
     */
    private boolean checkUI() {
        String codeStr = et_code.getText().toString().trim();

        if (TextUtils.isEmpty(codeStr)) {
            makeText("请输入验证码");
            return false;
        }
        return true;
    }


    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = telContent.getText().toString().trim();
        // Trimming makes a spaces-only field empty, and an empty field stops the request with a
        // prompt.
        if (TextUtils.isEmpty(phone)) {
            makeText("请输入手机号");
            return;
        }

        UserBaseBean.DataBean.UserBean userBean = MyApplication.getUserBean();
        // Without a logged-in user the request is dropped silently, with no toast and no
        // countdown.
        if (userBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("type", "2");//获取验证码
        mcodeP.load(params);
        // The countdown starts as soon as the request is sent, not when CodeP reports success. A
        // failure only adds a toast through onLoadErrorMsg.
        mCount.start();
    }

    @Override
    public void onRemoveBindingSuccess() {

    }

    @Override
    public void onBindingSuccess() {
        makeText("绑定成功");
        finish();
    }

    @Override
    public void onError(String msg) {
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }
}
