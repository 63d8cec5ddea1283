/*
 * Lazily created holder for the Application object, a main-thread Handler and one private
 * SharedPreferences file. getPath is the only place the application field is set, so it must run
 * before getApplication or the preference methods; until then they see null.
 */
package com.lidroid.mutils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * 全局入口: 应用对象、主线程 Handler、SharedPreferences 和文件目录
 */
public class MUtils {
    private static MUtils mUtils;
    private Application application;
    private Handler handler;

    /**
     * The first call creates the one instance; later calls return it.
     */
    public static MUtils getMUtils() {
        if (mUtils == null) {
            mUtils = new MUtils();
        }
        return mUtils;
    }

    /**
     * 记下应用对象并返回其文件目录(以分隔符结尾). 应用启动时最先调用.
     */
    public String getPath(Context context) {
        // Any context works, since its application context is cast to Application; each call
        // overwrites the stored field.
        application = (Application) context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Created on first use and bound to the main looper, so posted work runs on the UI thread
     * whichever thread asks.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private SharedPreferences getPreferences() {
        // Throws NullPointerException if getPath has not run yet, because application is still
        // null.
        return application.getSharedPreferences("mutils", Context.MODE_PRIVATE);
    }

    public void setShared(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** 未保存过时为空字符串 */
    public String getShared(String key) {
        return getPreferences().getString(key, "");
    }

    /** 把设备信息写入日志 */
    public void machineInformation() {
        Log.i("machine", "brand=" + Build.BRAND + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
    }
}
