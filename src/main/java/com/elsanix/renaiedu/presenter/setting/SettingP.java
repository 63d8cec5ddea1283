/*
 * Backs the settings screen. It logs the user out on the server, fetches version details and
 * downloads an update file to a given path. All three calls are asynchronous, and every result
 * comes back later through the one SettinListener given at construction. Server status errors and
 * transport failures are both turned into onError with a message only.
 */
package com.elsanix.renaiedu.presenter.setting;

import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.callback.FileCallBack;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.VersionBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SettingP extends PresenterBase {

    /**
     * Set once in the constructor; it receives every result and error.
     */
    private SettinListener mListener;

    public SettingP(SettinListener listener) {
        this.mListener = listener;
    }

    /**
     * Sends userId to the close-login endpoint. On success it calls onCloseLoginSuccess without
     * passing on the response body.
     */
    public void closeLogin(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        NetworkUtils.getNetworkUtils().closeLogin(params, new DataCallback<NetBaseBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean netBaseBean, int id) {
                mListener.onCloseLoginSuccess();
            }
        });
    }


    /**
     * Requests version info with a fixed type of "1" and hands the bean to the DataBean overload
     * of versionSuccess.
     */
    public void getVesrionDetatil() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");

        NetworkUtils.getNetworkUtils().getVersion(params, new DataCallback<VersionBean.DataBean>() {
            @Override
            public void onStatusError(String code, String message) {
                mListener.onError(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(VersionBean.DataBean dataBean, int id) {
                mListener.versionSuccess(dataBean);
            }
        });
    }

    /**
     * Downloads url to file. FileCallBack gets the parent directory path and the file name, so
     * file must have a parent directory. The request is tagged with url, so OkHttpUtils can cancel
     * it by that tag.
     */
    public void getVersionApk(final File file, String url) {

        OkHttpUtils.get().addParams("type", "1").url(url).tag(url)
                .build()
                .execute(new FileCallBack(file.getParentFile().getPath(), file.getName()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mListener.onError(e.getMessage());
                    }
                    @Override
                    public void onResponse(File response, int id) {
                        mListener.versionSuccess(response);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1, and it becomes a whole percent. For
                        // example, 0.456 times 100 is 45.6, and the int cast truncates it to 45.
                        mListener.versionProgress((int) (progress * 100));
                    }
                });
    }

    /**
     * versionSuccess is overloaded: the File version signals a finished download, and the DataBean
     * version carries version info.
     */
    public interface SettinListener {
        void onError(String msg);

        void versionSuccess(File response);

        void versionProgress(int progress);

        void versionSuccess(VersionBean.DataBean dataBean);

        void onCloseLoginSuccess();
    }
}
