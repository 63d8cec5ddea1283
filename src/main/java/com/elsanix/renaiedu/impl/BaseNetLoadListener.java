/*
 * Generic callback receiving either a typed result or an error message.
 */
package com.elsanix.renaiedu.impl;

public interface BaseNetLoadListener<T> {
    void onLoadSuccess(T t);

    void onLoadErrorMsg(String msg);
}
