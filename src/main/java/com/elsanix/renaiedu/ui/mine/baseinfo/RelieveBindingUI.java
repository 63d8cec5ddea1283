/*
 * Runs the unbind-phone screen. It shows the current user's mobile and loads the same verification
 * page, switched to mode '4' with that number. The code button requests a code for UserManager's
 * number and locks itself for 60 seconds. Next-step reads the page result through getMsgs(), cuts
 * out an identifier at fixed offsets and asks BindingP to remove the binding. On success BindingUI
 * replaces this screen so a new number can be bound; errors are shown as toasts.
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
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.CodeP;
import com.elsanix.renaiedu.presenter.mine.BindingP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： ${解除绑定手机}
 */
@ContentView(R.layout.activity_relieve_binding_ui)
public class RelieveBindingUI extends BaseUI implements View.OnClickListener, BindingP.BindingListener {
    @ViewInject(R.id.wv_relieve)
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

    private BindingP mBindingP;//解除绑定 p

    public static void start(Context context) {
        Intent intent = new Intent(context, RelieveBindingUI.class);
        context.startActivity(intent);
    }

    /**
     * 60000 ms keeps the code button locked for 60 seconds after each request.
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
        setTitle("解除绑定手机");

        initView();

        wv_back_pwd.setVerticalScrollbarOverlay(true);
        wv_back_pwd.getSettings().setJavaScriptEnabled(true);//设置js可用

        wv_back_pwd.getSettings().setDomStorageEnabled(true);
        wv_back_pwd.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        wv_back_pwd.getSettings().setAppCachePath(application.getPath());
        wv_back_pwd.getSettings().setAllowFileAccess(true);
        wv_back_pwd.getSettings().setAppCacheEnabled(true);
        wv_back_pwd.loadUrl(getString(R.string.service_host_address) + "client/codes.html");
        // Once the page has loaded, the stored mobile is placed between single quotes as the
        // second setTypes argument. With no user bean the call is skipped and the page keeps its
        // default mode.
        wv_back_pwd.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                UserBaseBean.DataBean.UserBean userBean = MyApplication.getUserBean();
                if (userBean == null) {
                    return;
                }
                String mobile = userBean.getMobile();
                wv_back_pwd.loadUrl("javascript:setTypes('4','" + mobile + "')");
            }
        });
    }

    private void initView() {

        UserBaseBean.DataBean.UserBean userBean = MyApplication.getUserBean();
        // With no user the method returns before the listeners are attached, leaving both buttons
        // inert.
        if (userBean == null) {
            return;
        }
        String mobile = userBean.getMobile();
        // The field is filled with the stored mobile, so the number that will be unbound is
        // visible on screen.
        telContent.setText(mobile);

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
                // Whole seconds come from integer division, so 59999 ms left shows "59S". The
                // button stays unclickable until onFinish restores it.
                bt_code.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                bt_code.setClickable(true);
                bt_code.setText("获取验证码");
            }
        });
        // Success is ignored because the countdown is already running; only an error message
        // reaches the screen.
        mcodeP = new CodeP(new BaseNetLoadListener() {
            @Override
            public void onLoadSuccess(Object data) {

            }

            @Override
            public void onLoadErrorMsg(String error) {
                makeText(error);
            }
        });
        mBindingP = new BindingP(RelieveBindingUI.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code_button://获取验证码
                sendCode();
                break;
            case R.id.next_step://解除绑定
                removeBinding();
                break;
        }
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

    private void removeBinding() {
        // The page result arrives asynchronously, so the parsing and the presenter call live in
        // the callback.
        wv_back_pwd.evaluateJavascript("javascript:getMsgs()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // 从页面返回的结果中按固定位置截取校验标识
                try {
                    // This is the same fixed-offset cut as in binding: skip 12, take 11, skip 27
                    // more, drop the final 4. For a 50-character result the identifier is
                    // characters 39–45. Only the identifier is sent; the number comes from
                    // UserManager. Short or null results, or a missing user, throw and show the
                    // failure toast.
                    String substring = s.substring(12);
                    String mobile = substring.substring(0, 11);
                    String substring1 = substring.substring(27);
                    String uuid = substring1.substring(0, substring1.length() - 4);
                    mBindingP.removeBinding(UserManager.getInstance().getUserBean().getMobile(), uuid);
                } catch (Exception e) {
                    makeText("解除绑定失败，请重试");
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        UserBaseBean.DataBean.UserBean userBean = MyApplication.getUserBean();
        // The guard checks MyApplication's user, while the number itself is read from UserManager
        // below.
        if (userBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tel", UserManager.getInstance().getUserBean().getMobile());
        params.put("type", "2");//获取验证码
        mcodeP.load(params);
        // The countdown starts right after sending, whether or not CodeP later reports an error.
        mCount.start();
    }

    @Override
    public void onRemoveBindingSuccess() {
        // Opening BindingUI before finishing replaces this screen with the bind flow, so going
        // back from there skips the unbind page.
        BindingUI.start(this);
        finish();
    }

    @Override
    public void onBindingSuccess() {

    }

    @Override
    public void onError(String msg) {
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }
}
