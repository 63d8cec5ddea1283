/*
 * Static helpers that read and write simple values in the app's private SharedPreferences file
 * "config", reached through MyApplication.myApplication, so that instance must exist before any
 * call. Writes go through put and remove, and reads go through typed getters that return a default
 * for missing keys.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsanix.renaiedu.MyApplication;

public class ShareUtils {
    public static final String SP_NAME = "config";

    public static final String CODETIME_KEY_REGISTER = "CODETIME_REGISTER";       //验证码----注册
    public static final String CODETIME_KEY_RESETPWD = "CODETIME_RESETPWD";       //验证码----修改密码


    //保存数据的方法，我们需要知道保存的key, value
    public static void put(String key, Object value) {

        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Only String, Integer, Boolean and Long values are stored; any other type, or null, falls
        // through, and apply then writes nothing for this key.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // apply writes to disk asynchronously and reports no result, unlike remove, which uses
        // commit.
        editor.apply();
    }

    public static String getString(String key) {
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string rather than null.
        return sp.getString(key, "");
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }


    //根据key清除某一个数据
    public static boolean remove(String key) {
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit writes synchronously and returns whether the change reached disk.
        return editor.commit();
    }

    //清楚SP所有的数据
    public static void clearData() {
        SharedPreferences sp = MyApplication.myApplication.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // This clears every key in "config", including CODETIME_KEY_REGISTER and
        // CODETIME_KEY_RESETPWD, without waiting for the disk write.
        sp.edit().clear().apply();
    }

}
