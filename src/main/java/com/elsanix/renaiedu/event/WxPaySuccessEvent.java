/*
 * Carries one int code set in the constructor; the class itself does not branch on its value.
 */
package com.elsanix.renaiedu.event;

/**
 * 微信支付结果: errCode 0 成功, -2 取消, 其他失败
 */
public class WxPaySuccessEvent {
    private int errCode;

    public WxPaySuccessEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
