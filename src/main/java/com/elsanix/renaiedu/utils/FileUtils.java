/*
 * Keeps two cache folders, video and apk, inside a folder named after the app package in the
 * device's primary external storage, and hands them out from static getters. Each getter reuses
 * its cached File while that folder still exists. Otherwise it runs init, which rebuilds both File
 * objects and calls mkdir on each, and then returns the folder only if it now exists, else null.
 * getFileForName lists a directory through a filter.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils {
    private static File videoFile;
    private static File apkFile;
    private final String videoFilePath = "Video";
    private final String apkFilePath = "APK";
    private static FileUtils fileUtils;
    public static File getVideoFile(Context context) {
        if (null == videoFile || !videoFile.exists()) {
            init(context);
        }
        if (null != videoFile && videoFile.exists()) {
            return videoFile;
        } else {
            return null;
        }

    }

    public static void init(Context context) {
        createFile(context);
    }

    public static File getApkFile(Context context) {
        if (null == apkFile || !apkFile.exists()) {
            init(context);
        }
        if (null != apkFile && apkFile.exists()) {
            return apkFile;
        } else {
            return null;
        }
    }

    /**
     * 初始化本地缓存文件夹
     */
    private static void createFile(Context context) {
        File sdcard = Environment.getExternalStorageDirectory();
        File file = new File(sdcard, context.getPackageName());
        // mkdir returns false both when the folder already exists and when creation fails, so the
        // logged value alone does not tell these apart.
        Log.i("createFile", file.mkdir() + "");
        videoFile = new File(file, "video");
        apkFile = new File(file, "apk");
        apkFile.mkdir();
        videoFile.mkdir();
    }
    /**
     * Returns null rather than an empty array when extFile is missing or is a plain file.
     */
    public static File[] getFileForName(File extFile, FilenameFilter filter) {
        if (extFile.exists() && extFile.isDirectory()) {
            return extFile.listFiles(filter);
        }
        return null;
    }

}
