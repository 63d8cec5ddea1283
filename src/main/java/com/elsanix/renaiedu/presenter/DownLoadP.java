/*
 * Downloads a URL with GET into a given file and forwards error, success and progress callbacks to
 * one listener. The caller's id is attached to the request and passed back in each callback, so
 * one listener can follow several downloads.
 */
package com.elsanix.renaiedu.presenter;

import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.callback.FileCallBack;
import com.elsanix.renaiedu.ui.PresenterBase;

import java.io.File;

import okhttp3.Call;

/**
 * 下载文件
 */

public class DownLoadP extends PresenterBase {
    private DownLoadListener mDownLoadListener;

    public DownLoadP(DownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
    }

    /**
     * saveFile must have a parent directory, because getParentFile() is null for a bare file name;
     * FileCallBack gets the directory and name separately.
     */
    public void downLoadFile(final File saveFile, String url, final int id) {
        OkHttpUtils
                .get()
                .url(url)
                .id(id)
                .build()
                .execute(new FileCallBack(saveFile.getParentFile().getPath(), saveFile.getName()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDownLoadListener.onDownLoadError(e.getMessage(), id);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        mDownLoadListener.onDownLoadSuccess(response, id);
                    }


                    @Override
                    public void inProgress(float progress, long total, int id) {
                        mDownLoadListener.onDownLoadProgress(progress, total, id);
                    }
                });
    }


    public interface DownLoadListener {
        void onDownLoadError(String errorMsg, int id);

        void onDownLoadSuccess(File saveFile, int id);

        void onDownLoadProgress(float progress, long total, int id);
    }
}
