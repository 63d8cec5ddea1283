/*
 * Wraps four network calls for a user's basic profile: saving it, and fetching provinces, the
 * schools of an area and the classes for a grade and school. Each call builds its parameter map,
 * hands a DataCallback to the shared NetworkUtils instance, and forwards the outcome to the one
 * SaveBaseInfoListener given at construction. Transport failures pass the exception message and
 * server status errors pass the server's message, both to the same onError, so the listener cannot
 * tell which request failed.
 */
package com.elsanix.renaiedu.presenter.mine;

import com.elsanix.renaiedu.beans.NetCityBean;
import com.elsanix.renaiedu.beans.NetClassesBean;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BaseInfoP extends PresenterBase {


    public interface SaveBaseInfoListener {
        void saveSuccess(UserBaseBean.DataBean.UserBean dataBean);

        void getCityListSuccess(List<NetCityBean.DataBean.ProvincesBean> list);
        void getSchoolListSuccess(SchoolBean.DataBean dataBean);
        void getClassesSuccess(NetClassesBean.DataBean dataBean);

        void onError(String msg);
    }

    /**
     * Every callback calls this listener without a null check, so it must be non-null.
     */
    private SaveBaseInfoListener mInfoListener;

    public BaseInfoP(SaveBaseInfoListener mInfoListener) {
        this.mInfoListener = mInfoListener;
    }

    /**
     * infoMap is passed through unchanged as the request's parameters.
     */
    public void saveBaseInfo(Map<String, String> infoMap) {
        NetworkUtils.getNetworkUtils().saveBaseInfo(infoMap, new DataCallback<UserBaseBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mInfoListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(UserBaseBean.DataBean o, int id) {
                // A response can arrive as a success and still carry a false status flag. That
                // case goes to onError with the body's error message instead of saveSuccess.
                if (o.isStatus()) {
                    mInfoListener.saveSuccess(o.getUser());
                } else {
                    mInfoListener.onError(o.getErrorMsg());
                }
            }

            @Override
            public void onStatusError(String code, String errorMsg) {
                mInfoListener.onError(errorMsg);
            }
        });
    }

    //获取城市
    public void getCityList() {
        NetworkUtils.getNetworkUtils().getCity(new DataCallback<NetCityBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mInfoListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetCityBean.DataBean o, int id) {
                // Only the provinces list of the response is forwarded, not the whole body.
                mInfoListener.getCityListSuccess(o.getProvinces());
            }

            @Override
            public void onStatusError(String code, String errorMsg) {
                mInfoListener.onError(errorMsg);
            }
        });
    }

    //获取学校
    public void getSchoolList(String areaId) {
        // areaId is the only parameter sent.
        Map<String, String> map = new HashMap<>();
        map.put("areaId", areaId);

        NetworkUtils.getNetworkUtils().getSchool(map, new DataCallback<SchoolBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mInfoListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(SchoolBean.DataBean o, int id) {
                mInfoListener.getSchoolListSuccess(o);
            }

            @Override
            public void onStatusError(String code, String errorMsg) {
                mInfoListener.onError(errorMsg);
            }
        });
    }

    //获取班级
    public void getClasses(String gradeId, String schoolId, String userId) {
        // All three ids are sent as parameters of one request.
        Map<String, String> map = new HashMap<>();
        map.put("gradeId", gradeId);
        map.put("schoolId", schoolId);
        map.put("userId", userId);

        NetworkUtils.getNetworkUtils().getClasses(map, new DataCallback<NetClassesBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mInfoListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetClassesBean.DataBean o, int id) {
                // The whole data body is forwarded for the listener to unpack.
                mInfoListener.getClassesSuccess(o);
            }

            @Override
            public void onStatusError(String code, String errorMsg) {
                mInfoListener.onError(errorMsg);
            }
        });
    }
}
