/*
 * Callback for periodic timer ticks, given a screen class name and its accumulated time.
 */
package com.elsanix.renaiedu.report;

/**
 * 监听回调
 */
public interface TaskListener {
    public void onTimeListener(String name, long time);
}
