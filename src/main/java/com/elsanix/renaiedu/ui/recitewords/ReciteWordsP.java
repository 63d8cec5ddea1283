/*
 * Wraps three word-challenge requests on ReciteWordsNetWork and reports their results to the one
 * BaseNetLoadListener given at construction. Every callback first dismisses the shared progress
 * dialog, so callers can show it before calling. Transport failures pass the exception's message
 * and status errors pass the server message, dropping the code. Because the listener is raw,
 * onLoadSuccess receives a BrowseBean.DataBean or a PassThroughBean.DataBean depending on which
 * method was called, and the listener must tell them apart.
 */
package com.elsanix.renaiedu.ui.recitewords;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.reciterword.BrowseBean;
import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.network.reciteword.ReciteWordsNetWork;

import okhttp3.Call;

/**
 * Presenter
 */
public class ReciteWordsP {

    /**
     * One network helper per presenter, shared by all three calls.
     */
    ReciteWordsNetWork mReciteWordsNetWork = new ReciteWordsNetWork();

    BaseNetLoadListener mBaseNetLoadListener;

    public ReciteWordsP(BaseNetLoadListener baseNetLoadListener) {
        mBaseNetLoadListener = baseNetLoadListener;
    }

    /**
     * 获取浏览闯关数据
     *
     * @param unitId
     */
    public void getBrowseData(String unitId) {
        mReciteWordsNetWork.getWordList(unitId, new DataCallback<BrowseBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadErrorMsg(e.getMessage());
            }

            @Override
            public void onSuccess(BrowseBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadSuccess(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadErrorMsg(msg);
            }

        });
    }

    /**
     * 获取闯关数据
     *
     * @param unitId
     * @param userId
     */
    public void getPassThroughData(int unitId, String userId) {
        // unitId is sent as its decimal string.
        mReciteWordsNetWork.getThroughList(Integer.toString(unitId), userId, new DataCallback<PassThroughBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadErrorMsg(e.getMessage());
            }

            @Override
            public void onSuccess(PassThroughBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadSuccess(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadErrorMsg(msg);
            }

        });
    }

    /**
     * 生成学校内部的排行
     *
     * @param num
     * @param unitId
     * @param userId
     */
    public void generateRanking(int num, int unitId, int type, String userId) {
        // All numeric arguments are turned into strings for the network layer.
        mReciteWordsNetWork.generateRanking(String.valueOf(num), Integer.toString(unitId), String.valueOf(type), userId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadErrorMsg(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                // Success only closes the dialog and the listener hears nothing, so a caller
                // learns only of failures.
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                mBaseNetLoadListener.onLoadErrorMsg(msg);
            }
        });
    }
}
