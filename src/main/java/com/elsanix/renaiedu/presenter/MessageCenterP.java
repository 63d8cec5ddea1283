/*
 * Paged loader for the message list. Each page's message list is appended to the first page's
 * bean. It also offers a separate delete request, whose outcome goes to a second listener set
 * through setListener.
 */
package com.elsanix.renaiedu.presenter;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.MessageRecordBean;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.utils.NetworkUtils;

import okhttp3.Call;

public class MessageCenterP extends BaseLoadListP<MessageRecordBean.DataBean> {

    /**
     * Gets deleteMessage results; set it before calling deleteMessage.
     */
    private OnDeleteMessageListener mListener;

    public MessageCenterP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    public void setListener(OnDeleteMessageListener listener) {
        mListener = listener;
    }

    @Override
    protected void handleData(boolean isRefresh, MessageRecordBean.DataBean newData) {
        if (isRefresh) {
            mDataBean = newData;
        } else {
            // Appending needs mDataBean from an earlier page-1 response; id 1 always counts as a
            // refresh.
            mDataBean.getMessage().addAll(newData.getMessage());
        }
    }


    public void deleteMessage(String messageId) {
        // Results go only to mListener; the loaded list in mDataBean is left as it is.
        NetworkUtils.getNetworkUtils().deleteMessage(messageId, new DataCallback<NetBaseBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(NetBaseBean data, int id) {
                mListener.onSuccess();
            }

            @Override
            public void onStatusError(String status, String info) {
                mListener.onError(info);
            }


        });

    }

    @Override
    protected int getCurrentCount() {
        // No data yet counts as 0 of 0, so isLodeMore stays false until the first page arrives.
        return mDataBean == null ? 0 : mDataBean.getMessage().size();
    }

    @Override
    protected int getMaxCount() {
        return mDataBean == null ? 0 : mDataBean.getTotalRecord();
    }

    @Override
    protected int executeUrl() {
        return R.string.net_message_list;
    }

    public interface OnDeleteMessageListener {
        void onSuccess();

        void onError(String error);
    }
}
