/*
 * Receives the intent that WeChat sends back and lets the shared API from WxUtils dispatch it to
 * this activity's onReq or onResp. A pay response is posted on the default EventBus as a
 * WxPaySuccessEvent carrying its error code. Both callbacks end with finish, so the screen only
 * passes the result on.
 */
package com.elsanix.renaiedu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsanix.renaiedu.event.WxPaySuccessEvent;
import com.elsanix.renaiedu.utils.WxUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付完成后微信打开的页面: 把支付结果作为 WxPaySuccessEvent 交给 PaymentLoadP, 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxUtils.getInstance(this).getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity is reused
        // instead of recreated.
        setIntent(intent);
        WxUtils.getInstance(this).getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted. The error code goes on whatever its value, so receivers
        // must check it themselves.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxPaySuccessEvent(resp.errCode));
        }
        finish();
    }
}
