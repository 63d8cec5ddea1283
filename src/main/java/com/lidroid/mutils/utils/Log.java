/*
 * Static wrapper that hands error messages to android.util.Log.e under the same tag.
 */
package com.lidroid.mutils.utils;

/**
 * 日志, 交给 android.util.Log
 */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
