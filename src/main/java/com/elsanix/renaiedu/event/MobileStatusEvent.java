/*
 * Carries a boolean result together with a mobile string and a code string, all set in the
 * constructor and each changeable by its setter.
 */
package com.elsanix.renaiedu.event;

/**
 * 第三方登录验证手机号的结果: status 为 true 时手机号已注册, 直接绑定
 */
public class MobileStatusEvent {
    private boolean status;
    private String mobile;
    /**
     * The code is passed along unchanged; nothing here validates it.
     */
    private String code;

    public MobileStatusEvent(boolean status, String mobile, String code) {
        this.status = status;
        this.mobile = mobile;
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
