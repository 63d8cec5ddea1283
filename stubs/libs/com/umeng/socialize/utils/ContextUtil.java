/*
 * Plain stand-in for UMeng share and sign-in (com.umeng.socialize), services that can't be had here:
 * the application context that UMShareAPI.get was handed.
 */
package com.umeng.socialize.utils;

import android.content.Context;


public class ContextUtil {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
