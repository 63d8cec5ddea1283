/*
 * The two request methods, passed to MOKHttpUtils and on to MokUtils.
 */
package com.lidroid.mutils.network;

/**
 * 网络请求方式
 */
public enum NetMethod {
    GET, POST
}
