/*
 * Plain bean for a response's outer envelope, with one getter and setter for each of its four
 * fields.
 */
package com.lidroid.mutils.network;

/**
 * 接口返回的外层数据: 状态、状态码、提示和原样的 data 文本
 */
public class MutilsBaseBean {
    private boolean status;
    private String code;
    private String msg;
    /**
     * Held as a String; this bean does not parse it.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
