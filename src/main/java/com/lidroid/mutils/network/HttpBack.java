package com.lidroid.mutils.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 请求回调, 每个方法默认不做处理, 按需重写
 *
 * @param <T> 数据类型, 由子类的泛型参数得出
 */
public class HttpBack<T> {

    /** 成功, data 为对象或接口返回的原样对象 */
    public void onSuccess(T t) {
    }

    /** 成功, data 为数组 */
    public void onSuccess(List<T> list) {
    }

    /** 成功, 无网络等情况下的标记文本 */
    public void onSuccess(String str) {
    }

    /** 解析前的原始返回文本, 仅 T 为 String 时回调 */
    public void onString(String str) {
    }

    public void onFailure(HttpEnum httpEnum, String code, String message, String response) {
    }

    /** 合并后的进度 */
    public void onProgre(int progress) {
    }

    /** 一个请求结束, list 为还未结束的请求 */
    public void onHttpOver(List<String> list) {
    }

    /** 全部请求结束 */
    public void onHttpOver() {
    }

    /** 泛型参数 T 的类, 无法得出时为 Object */
    public Class<T> getTClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
        }
        return (Class<T>) Object.class;
    }

    /** T 的一个实例, 供判断数据类型; 无法创建时为 null */
    public Object newInst() {
        try {
            return getTClass().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
