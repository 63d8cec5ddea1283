/*
 * Plain stand-in for iFlytek speech: told when the synthesizer is ready.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
