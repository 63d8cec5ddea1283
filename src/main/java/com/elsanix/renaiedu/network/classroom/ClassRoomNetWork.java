/*
 * Builds the classroom-review POST requests: each method puts its arguments into a fresh
 * ReqParams, posts them to a URL taken from the NetworkUtils singleton, and hands the response to
 * the given DataCallback through OkHttpUtils. No connectivity check is made here, unlike
 * NetUtils.send.
 */
package com.elsanix.renaiedu.network.classroom;

import com.lidroid.mutils.network.ReqParams;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.network.BaseNetWork;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.utils.NetworkUtils;

/**
 * 课堂复习模块的网络请求
 */

public class ClassRoomNetWork extends BaseNetWork {
    
    /**
     * Sends a like for a message; the callback type is fixed to NetBaseBean, whereas comment lets
     * the caller choose the parsed type.
     */
    public void likes(String userId, String id,
                      DataCallback<NetBaseBean> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(ID, id);//消息ID
        reqParams.addParam(USER_ID, userId);//用户ID
        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getLikeUrl()).params(reqParams.getParam()).build().execute(dataCallback);

    }

    public <T> void comment(String userId, String content, String targetId,
                            DataCallback<T> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(CONTENT, content);//评论内容
        reqParams.addParam(TARGET_ID,targetId);//目标ID
        reqParams.addParam(USER_ID, userId);//用户ID
        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getCommentUrl()).params(reqParams.getParam()).build().execute(dataCallback);

    }

    /**
     * Marks a classroom for a student; the reply is also parsed as NetBaseBean.
     */
    public void collection(String classroomId, String studentId,
                           DataCallback<NetBaseBean> dataCallback) {
        ReqParams reqParams = new ReqParams();
        reqParams.addParam(CLASSROOM_ID, classroomId);//课堂ID
        reqParams.addParam(STUDENT_ID, studentId);//学生ID
        OkHttpUtils.post().url(NetworkUtils.getNetworkUtils().getCollectionUrl()).params(reqParams.getParam()).build().execute(dataCallback);
    }

}
