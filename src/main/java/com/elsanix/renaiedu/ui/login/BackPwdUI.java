/*
 * Shows the password-recovery screen. It combines a WebView page with native fields and passes
 * user actions to BackPwdP. The code button validates the phone number, locks itself, starts the
 * countdown and requests an SMS. Submit reads values from the page through JavaScript, copies them
 * into the fields and hands them to the presenter. Countdown ticks rewrite the button label until
 * onTimeFinish restores it.
 */
package com.elsanix.renaiedu.ui.login;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;

@ContentView(R.layout.activity_back_pwd_ui)
public class BackPwdUI extends BaseUI implements BackPwdP.BackPwdListener {


    // UI references.
    @ViewInject(R.id.action_verification_code)
    private TextView mActionCode;
    @ViewInject(R.id.uname)
    private EditText mUNameView;
    @ViewInject(R.id.verification_code)
    private EditText mVFCodeView;
    @ViewInject(R.id.new_password)
    private EditText mNewPwdView;
    @ViewInject(R.id.submit_button)
    private Button mSubmitBtn;
    @ViewInject(R.id.wv_back_pwd)
    private WebView wv_back_pwd;

    /**
     * Created in setControlBasis. The click handlers and onDestroy all use it.
     */
    private BackPwdP mBackPwdP;

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.action_back_password));
        mBackPwdP = new BackPwdP(this);
    }

    @Override
    protected void prepareData() {
        wv_back_pwd.setVerticalScrollbarOverlay(true);
        // JavaScript must be enabled for the setTypes and getMsgs calls made from this screen.
        wv_back_pwd.getSettings().setJavaScriptEnabled(true);
        wv_back_pwd.getSettings().setDomStorageEnabled(true);//开启本地存储

        //缓存
        wv_back_pwd.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // The cache limit set above is 1024 * 1024 * 8 = 8,388,608 bytes, stored under
        // application.getPath().
        wv_back_pwd.getSettings().setAppCachePath(application.getPath());
        wv_back_pwd.getSettings().setAllowFileAccess(true);
        wv_back_pwd.getSettings().setAppCacheEnabled(true);

        // The page path is appended to the host string resource.
        wv_back_pwd.loadUrl(getString(R.string.service_host_address) + "client/codes.html");
        wv_back_pwd.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load finishes and calls setTypes inside the page with
                // fixed arguments.
                wv_back_pwd.loadUrl("javascript:setTypes('2','')");
            }
        });
    }

    @OnClick(R.id.action_verification_code)
    public void codeClick(View view) {
        // checkUName shows its own error. Only a valid phone number locks the button, starts the
        // 60-second countdown and requests the SMS.
        if (mBackPwdP.checkUName(mUNameView.getText().toString())) {
            // The button stays disabled until onTimeFinish re-enables it.
            mActionCode.setEnabled(false);
            mBackPwdP.countDown();
            mBackPwdP.sendSMS(mUNameView.getText().toString(), "2");
        }
    }

    @OnClick(R.id.submit_button)
    public void submit(View view) {
        // The WebView returns the script result asynchronously, as a JSON-encoded string, to the
        // callback on the UI thread.
        wv_back_pwd.evaluateJavascript("javascript:getMsgs()",new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A value that is null or shorter than the offsets throws here. The catch shows
                // a short message to the user.
                try{
                    // Drops the first 12 characters and takes the next 11 as uname. The code
                    // starts at index 27 of the remainder, with its last 4 characters cut off. For
                    // example, a 40-character remainder leaves a 9-character code.
                    String codes = value.substring(12);
                    String uname = codes.substring(0,11);
                    String code = codes.substring(27);
                    code = code.substring(0,code.length()-4);
                    //uname,pwd,code
                    mUNameView.setText(uname);
                    // The fields are filled and then read back, so the page values are what get
                    // submitted. The new password is taken from mNewPwdView as the user typed it.
                    mVFCodeView.setText(code);
                    mBackPwdP.submit(mUNameView.getText().toString(),
                            mNewPwdView.getText().toString(),
                            mVFCodeView.getText().toString());
                }catch (Exception e){
                    checkedInfoError("找回密码失败，请重试");
                }

            }
        });
    }

    // 忘记密码 网络返回
    @Override
    public void onBackPwdSuccess() {
        // A successful reset simply closes the screen.
        finish();
    }

    @Override
    public void checkedInfoError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTick(String str) {
        mActionCode.setText(str);
    }

    @Override
    public void onTimeFinish() {
        // Cancels the timer as well, because this callback also runs after an SMS request fails
        // while the timer is still counting.
        mBackPwdP.cancelTime();
        if (mActionCode != null) {
            mActionCode.setText(getResources().getString(R.string.action_verification_code));
            mActionCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that no tick reaches the listener after the activity is destroyed.
        mBackPwdP.cancelTime();
        super.onDestroy();
    }
}
