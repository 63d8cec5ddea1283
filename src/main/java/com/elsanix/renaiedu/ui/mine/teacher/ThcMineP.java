/*
 * Wraps the teacher network calls for certification: it fetches a user's certification info and
 * uploads new certification details. Every outcome goes to the BaseNetLoadListener given at
 * construction. An upload is checked locally first, and a failed check never reaches the network.
 * Instead it reports the message that checkInfo left in mErrorMsg.
 */
package com.elsanix.renaiedu.ui.mine.teacher;

import com.elsanix.renaiedu.beans.mine.ThcCertificationInfoBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.mine.thc.ThcNetWork;
import com.elsanix.renaiedu.utils.EmptyUtils;

import okhttp3.Call;

/**
 * 我的 接口调用
 *
 */

public class ThcMineP {
    private ThcNetWork mThcNetWork;
    private BaseNetLoadListener mBaseNetLoadListener;
    /**
     * Written only by checkInfo, and read only right after checkInfo returns false, so the message
     * reported is the one from the check that just failed.
     */
    private String mErrorMsg;

    public ThcMineP(BaseNetLoadListener baseNetLoadListener) {
        mBaseNetLoadListener = baseNetLoadListener;
        mThcNetWork = new ThcNetWork();
    }

    /**
     * 加载教师认证信息
     *
     * @param userid
     */
    public void initThcInfo(String userid) {
        // A transport failure passes on the exception message, a server status error passes the
        // server's info text, and success passes the parsed data bean, all through the same
        // listener.
        mThcNetWork.ThcCertificationInfo(userid, new DataCallback<ThcCertificationInfoBean.DataBean>() {
            @Override
            public void onError(Call request, Exception e, int id) {
                mBaseNetLoadListener.onLoadErrorMsg(e.getMessage());
            }

            @Override
            public void onSuccess(ThcCertificationInfoBean.DataBean response, int i) {
                mBaseNetLoadListener.onLoadSuccess(response);
            }

            @Override
            public void onStatusError(String status, String info) {
                mBaseNetLoadListener.onLoadErrorMsg(info);
            }
        });
    }

    /**
     * 上传教师证件信息
     *
     * @param userId
     * @param userCard
     * @param userName
     * @param userImg
     */
    public void uploadThcCertification(String userId, String userCard, String userName, String userImg) {
        // Validation runs before any request is built. The else branch relies on checkInfo having
        // just set mErrorMsg.
        if (checkInfo(userCard, userName, userImg))
            mThcNetWork.uploadThcCertification(userId, userCard, userName, userImg, new DataCallback<Object>() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    mBaseNetLoadListener.onLoadErrorMsg(e.getMessage());
                }

                @Override
                public void onSuccess(Object response, int i) {
                    mBaseNetLoadListener.onLoadSuccess(response);
                }

                @Override
                public void onStatusError(String status, String info) {
                    mBaseNetLoadListener.onLoadErrorMsg(info);
                }
            });
        else
            mBaseNetLoadListener.onLoadErrorMsg(mErrorMsg);
    }

    // 校验教师的信息
    private boolean checkInfo(String userCard, String userName, String userImg) {
        // Checks run in the order card, name, photo and stop at the first failure. An empty value
        // fails its check; a card number of 21 characters fails here, while one of 20 passes.
        if (EmptyUtils.isEmpty(userCard) || userCard.length() > 20) {
            mErrorMsg = "证件号码有误 请检查";
            return false;
        }
        if (EmptyUtils.isEmpty(userName)) {
            mErrorMsg = "教师姓名有误 请检查";
            return false;
        }
        if (EmptyUtils.isEmpty(userImg)) {
            mErrorMsg = "请先上传教师证照片";
            return false;
        }
        return true;
    }
}
