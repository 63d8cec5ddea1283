/*
 * Clears the app's cache by deleting, depth first, the internal cache directory and, when external
 * storage is mounted, the external one too. Each entry is deleted, and so is the cache directory
 * itself.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存: 内部和外部的 cache 目录
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // Skipped when external storage is not mounted; getExternalCacheDir can return null then,
        // which deleteDir also accepts.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; a failure on one child
     * is ignored, and the directory's own delete then returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }
}
