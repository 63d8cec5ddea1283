/*
 * Adapts CountDownTimer to a listener: each tick and the finish are passed straight to the
 * TimeCountListener given at construction.
 */
package com.elsanix.renaiedu.utils;

import android.os.CountDownTimer;

/**
 * 验证码倒计时, 每次计时和结束交给 TimeCountListener
 */
public class TimeCount extends CountDownTimer {
    private TimeCountListener mListener;

    public TimeCount(long millisInFuture, long countDownInterval, TimeCountListener listener) {
        super(millisInFuture, countDownInterval);
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The listener is never null-checked, so a null listener fails on the first tick.
        mListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mListener.onFinish();
    }

    public interface TimeCountListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
