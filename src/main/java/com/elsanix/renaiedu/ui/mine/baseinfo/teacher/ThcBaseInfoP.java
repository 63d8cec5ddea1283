/*
 * Checks a teacher's profile edits and runs the two network requests behind the profile screen.
 * Every outcome goes back through one listener. getSchool asks UserNetWork for the schools and
 * terms of an area code. save checks school, term and name locally before calling ThcNetWork. Each
 * request's transport error, status error and success are mapped onto onLoadErrorMsg or the
 * matching success callback, so the caller only has to implement OnThcNetLoadListener.
 */
package com.elsanix.renaiedu.ui.mine.baseinfo.teacher;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.mine.thc.ThcNetWork;
import com.elsanix.renaiedu.network.user.UserNetWork;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import okhttp3.Call;

public class ThcBaseInfoP {


    /**
     * Receiver of every result, set once in the constructor; the callbacks call it without a null
     * check.
     */
    private OnThcNetLoadListener mOnThcNetLoadListener;
    /**
     * One ThcNetWork is kept for all saves, while each school lookup creates a fresh UserNetWork.
     */
    private ThcNetWork            mThcNetWork;

    public ThcBaseInfoP(OnThcNetLoadListener onThcNetLoadListener) {
        mOnThcNetLoadListener = onThcNetLoadListener;
        mThcNetWork = new ThcNetWork();
    }

    /**
     * 根据区域获取学校、学期
     *
     * @param areaCode 地区代码
     */
    public void getSchool(String areaCode) {
        new UserNetWork().getSchool(areaCode, new DataCallback<SchoolBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports a fixed network-error text rather than the exception
                // message, unlike save, which forwards e.getMessage().
                mOnThcNetLoadListener.onLoadErrorMsg("连接错误 请检查网络");
            }

            @Override
            public void onSuccess(SchoolBean.DataBean response, int id) {
                mOnThcNetLoadListener.onSchoolLoadSuccess(response);
            }

            @Override
            public void onStatusError(String status, String message) {
                // Status errors pass the server's message through unchanged.
                mOnThcNetLoadListener.onLoadErrorMsg(message);
            }
        });
    }

    /**
     * 个人信息保存
     *
     * @param userId      用户ID
     * @param name        姓名
     * @param schoolId    学校ID
     * @param gradeId     学期ID
     * @param userIconUrl 头像Uri
     */
    public void save(String userId, String name, String schoolId, String gradeId, String userIconUrl) {
        // Checks run in the order school, term, name, name length. The first failure reports its
        // message and returns, so one error is shown and no request is sent; an empty schoolId
        // together with an empty name reports only the school message.
        if (EmptyUtils.isEmpty(schoolId)) {
            mOnThcNetLoadListener.onLoadErrorMsg("请选择学校再保存");
            return;
        }
        if (EmptyUtils.isEmpty(gradeId)) {
            mOnThcNetLoadListener.onLoadErrorMsg("请选择学期再保存");
            return;
        }
        if (EmptyUtils.isEmpty(name)) {
            mOnThcNetLoadListener.onLoadErrorMsg("姓名不能为空");
            return;
        }

        if (!UserUtils.isNameSize(name)) {
            // The rejection text comes from the string resource name_no, read through the
            // application context held by MUtils.
            mOnThcNetLoadListener.onLoadErrorMsg(MUtils.getMUtils().getApplication().getString(R.string.name_no));
            return;
        }
        // userId and userIconUrl are not checked here; the screen passes a null icon URL when no
        // new photo was uploaded.
        mThcNetWork.updataThcInfo(userId, name, schoolId, gradeId, userIconUrl, new DataCallback<UserBaseBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mOnThcNetLoadListener.onLoadErrorMsg(e.getMessage());
            }

            @Override
            public void onSuccess(UserBaseBean.DataBean response, int id) {
                mOnThcNetLoadListener.onSeavSuccess(response);
            }

            @Override
            public void onStatusError(String status, String message) {
                mOnThcNetLoadListener.onLoadErrorMsg(message);
            }
        });
    }

    /**
     * Callbacks the view implements: the two success methods carry parsed data, and every failure,
     * local or remote, arrives as a text message.
     */
    public interface OnThcNetLoadListener {
        /**
         * 保存完成
         *
         * @param dataBean
         */
        void onSeavSuccess(UserBaseBean.DataBean dataBean);

        /**
         * 获取学校成功
         *
         * @param dataBean
         */
        void onSchoolLoadSuccess(SchoolBean.DataBean dataBean);

        /**
         * 错误
         *
         * @param msg
         */
        void onLoadErrorMsg(String msg);


    }
}
