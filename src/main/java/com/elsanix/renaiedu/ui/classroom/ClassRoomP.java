/*
 * Presenter for a content detail page. Through BaseLoadListP it pages the content's comments: a
 * refresh replaces the data, a later page appends comments, and totalRecord gives the limit. It
 * also sends like, comment and collection requests through ClassRoomNetWork and reports each
 * outcome to OnClassRoomListener. All three actions report both transport errors and status errors
 * through onLikeError.
 */
package com.elsanix.renaiedu.ui.classroom;

import com.alibaba.fastjson.JSON;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.claaroom.ClassRoomBean;
import com.elsanix.renaiedu.beans.claaroom.CommentBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.classroom.ClassRoomNetWork;
import com.elsanix.renaiedu.presenter.BaseLoadListP;

import okhttp3.Call;

/**
 * 学习内容详情P
 */

public class ClassRoomP extends BaseLoadListP<ClassRoomBean.DataBean> {

    /**
     * Receives the like, comment and collection results; it is set in the constructor along with a
     * new ClassRoomNetWork.
     */
    OnClassRoomListener mOnClassRoomListener;
    ClassRoomNetWork mClassRoomNetWork;

    public ClassRoomP(BaseNetLoadListener listener, OnClassRoomListener onClassRoomListener) {
        super(listener);
        this.mOnClassRoomListener = onClassRoomListener;
        this.mClassRoomNetWork = new ClassRoomNetWork();
    }

    @Override
    protected void handleData(boolean toRefresh, ClassRoomBean.DataBean result) {
        if (toRefresh) {
            mDataBean = result;
        } else {
            // Appending assumes an earlier refresh has already set mDataBean.
            mDataBean.getCommentList().addAll(result.getCommentList());
        }
    }

    @Override
    protected int getCurrentCount() {
        if (mDataBean != null && mDataBean.getCommentList() != null) {
            return mDataBean.getCommentList().size();
        }
        return 0;
    }

    @Override
    protected int getMaxCount() {
        // Reads totalRecord from mDataBean, so at least one load must have succeeded first.
        return mDataBean.getTotalRecord();
    }

    /**
     * 点赞
     *
     * @param userId    用户ID
     * @param contentId 内容ID
     */
    public void likes(String userId, String contentId) {
        mClassRoomNetWork.likes(userId, contentId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception's message may be null, and that null is passed on as the hint.
                mOnClassRoomListener.onLikeError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean result, int id) {
                mOnClassRoomListener.onLikeSuccess();
            }

            @Override
            public void onStatusError(String codeStr, String message) {
                mOnClassRoomListener.onLikeError(message);
            }
        });
    }

    /**
     * 评论
     *
     * @param commentContent 内容
     * @param userId         用户ID
     * @param contentId      内容ID
     */
    public void comment(String commentContent, String userId, String contentId) {
        mClassRoomNetWork.comment(commentContent, userId, contentId, new DataCallback<CommentBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Comment failures reuse onLikeError, so the listener cannot tell which action
                // failed from the callback alone.
                mOnClassRoomListener.onLikeError(e.getMessage());
            }

            @Override
            public void onSuccess(CommentBean.DataBean result, int id) {
                // fastjson turns the reply into JSON and parses it back as a CommentListBean,
                // copying fields whose names match so that the new comment fits the page's comment
                // list type.
                ClassRoomBean.DataBean.CommentListBean comm = JSON.parseObject(JSON.toJSON(result).toString(), ClassRoomBean.DataBean.CommentListBean.class);
                mOnClassRoomListener.onCommentSuccess(comm);
            }

            @Override
            public void onStatusError(String codeStr, String message) {
                mOnClassRoomListener.onLikeError(message);
            }
        });
    }

    /**
     * 收藏
     *
     * @param userId    用户ID
     * @param contentId 内容ID
     */
    public void collection(String userId, String contentId) {
        mClassRoomNetWork.collection(userId, contentId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Collection failures also go through onLikeError.
                mOnClassRoomListener.onLikeError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean result, int id) {
                mOnClassRoomListener.onCollectionSuccess();
            }

            @Override
            public void onStatusError(String codeStr, String message) {
                mOnClassRoomListener.onLikeError(message);
            }
        });
    }

    @Override
    protected int executeUrl() {
        return R.string.classroom_info;
    }


    /**
     * onLikeError is the single failure path for likes, comments and collections.
     */
    public interface OnClassRoomListener {

        void onCollectionSuccess();

        void onCommentSuccess(ClassRoomBean.DataBean.CommentListBean commentListBean);

        void onLikeError(String hint);

        void onLikeSuccess();
    }
}
