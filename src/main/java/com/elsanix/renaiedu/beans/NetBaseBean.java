package com.elsanix.renaiedu.beans;

/**
 * 接口返回的外层: status 为 false 时 code 和 msg 说明原因, 数据在 data 中
 */
public class NetBaseBean {
    private boolean status;
    private String code;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
