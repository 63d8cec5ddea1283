package com.lidroid.mutils.network;

/**
 * 请求失败的种类
 */
public enum HttpEnum {
    NETWORK,    //手机无网络
    ERROR,      //联网失败
    NULL,       //接口未返回数据
    MESSG,      //接口返回失败状态
    ANALYSIS    //数据解析失败
}
