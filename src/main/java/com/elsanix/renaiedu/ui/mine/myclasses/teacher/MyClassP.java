/*
 * Makes two network calls for the class-management screen, each through a one-off BaseLoadP
 * subclass whose executeUrl picks the endpoint string resource. getClassData sends the teacher id
 * and reports to the listener given to the constructor. inviteThc checks the mobile number
 * locally, posts the invitation only if it passes, and reports that request's result to the
 * listener passed with the call.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.teacher;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.MyClassBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的班级
 */

public class MyClassP {

    private BaseNetLoadListener mBaseNetLoadListener;

    public MyClassP(BaseNetLoadListener mBaseNetLoadListener) {
        this.mBaseNetLoadListener = mBaseNetLoadListener;
    }

    /**
     * 我的班级请求
     */
    public void getClassData(String userId) {
        Map<String, String> map = new HashMap<>();
        // The id passed in goes to the server as the teacherId parameter.
        map.put("teacherId", userId);
        new BaseLoadP<MyClassBean.DataBean>(mBaseNetLoadListener) {
            @Override
            protected int executeUrl() {
                return R.string.thc_class;
            }
        }.load(map);
    }

    /**
     * 邀请同事
     */
    public void inviteThc(String userId,int classId, String mobile, String content, BaseNetLoadListener baseNetLoadListener) {
        // An empty or malformed mobile number stops here without a request. The error goes to the
        // constructor's listener, not to the one passed with this call.
        if (EmptyUtils.isEmpty(mobile)) {
            mBaseNetLoadListener.onLoadErrorMsg(MUtils.getMUtils().getApplication().getString(R.string.uname_null));
            return;
        }
        if (!UserUtils.isValidPhoneNumber(mobile)) {
            mBaseNetLoadListener.onLoadErrorMsg(MUtils.getMUtils().getApplication().getString(R.string.uname_no));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobile", mobile);
        map.put("content", content);
        // Every parameter is a string, so the numeric class id is converted, for example 17
        // becomes "17".
        map.put("classId", Integer.toString(classId));
        new BaseLoadP<Object>(baseNetLoadListener) {
            @Override
            protected int executeUrl() {
                return R.string.invite;
            }
        }.load(map);
    }


}
