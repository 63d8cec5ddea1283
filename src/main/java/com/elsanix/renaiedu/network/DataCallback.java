/*
 * Turns an HTTP response into a typed result for a subclass. parseNetworkResponse reads the JSON
 * envelope, resolves T by reflection through dataType, and parses either the whole body or its
 * data field; onResponse then routes the result to onSuccess or onStatusError. A failed status
 * travels from the parse step to onResponse as a private StatusFailure marker cast to T.
 * Subclasses must fix T with a concrete type argument, or it falls back to Object.
 */
package com.elsanix.renaiedu.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.mzhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 接口回调: 解析外层 NetBaseBean, status 为 true 时把 data 按泛型 T 解析后交给 onSuccess
 * (T 为 NetBaseBean 或其子类时交出整个返回), status 为 false 时交给 onStatusError;
 * 网络和解析错误交给 onError.
 */
public abstract class DataCallback<T> extends Callback<T> {

    /** 服务器返回失败状态时 parseNetworkResponse 的结果, 在 onResponse 中分开 */
    private static final class StatusFailure extends NetBaseBean {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once, so it is kept as a String and reused for the whole-body
        // parse below.
        String body = response.body().string();
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            throw new IllegalStateException("接口未返回数据");
        }
        // getBooleanValue gives false for a missing status key, so a reply without one counts as a
        // failure.
        if (!json.getBooleanValue("status")) {
            StatusFailure failure = new StatusFailure();
            failure.setCode(json.getString("code"));
            failure.setMsg(json.getString("msg"));
            // The cast is not checked at runtime because T is erased, which lets the marker pass
            // through whatever T is.
            return (T) failure;
        }
        Class<?> type = dataType();
        if (NetBaseBean.class.isAssignableFrom(type)) {
            return (T) JSON.parseObject(body, type);
        }
        Object data = json.get("data");
        if (data == null || type == Object.class) {
            return (T) data;
        }
        // A non-string data value arrives as its JSON text, for example {"a":1} becomes the string
        // {"a":1}.
        if (type == String.class) {
            return (T) json.getString("data");
        }
        return (T) json.getObject("data", type);
    }

    @Override
    public void onResponse(T response, int id) {
        if (response instanceof StatusFailure) {
            NetBaseBean failure = (NetBaseBean) response;
            onStatusError(failure.getCode(), failure.getMsg());
        } else {
            onSuccess(response, id);
        }
    }

    public abstract void onSuccess(T t, int id);

    public abstract void onStatusError(String code, String msg);

    /** 沿继承链从 DataCallback 往下代入类型参数, 得出 T; 无法得出(如原始类型)时为 Object */
    private Class<?> dataType() {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = getClass(); c != DataCallback.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Type current = DataCallback.class.getTypeParameters()[0];
        // Walks from DataCallback down to the runtime class, renaming T at each step. For example,
        // given class A<X> extends DataCallback<X> and class B extends A<List<Foo>>, T maps to X
        // at A, X then maps to List<Foo> at B, and the raw List is returned.
        for (int i = chain.size() - 1; i >= 0 && current instanceof TypeVariable; i--) {
            Type superType = chain.get(i).getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                return Object.class;
            }
            TypeVariable<?>[] vars = chain.get(i).getSuperclass().getTypeParameters();
            for (int k = 0; k < vars.length; k++) {
                if (vars[k].getName().equals(((TypeVariable<?>) current).getName())) {
                    current = ((ParameterizedType) superType).getActualTypeArguments()[k];
                    break;
                }
            }
        }
        if (current instanceof ParameterizedType) {
            current = ((ParameterizedType) current).getRawType();
        }
        return current instanceof Class ? (Class<?>) current : Object.class;
    }
}
