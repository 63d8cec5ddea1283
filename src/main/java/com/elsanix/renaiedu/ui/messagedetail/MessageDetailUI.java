/*
 * Shows one message in full. start puts the message id into the Intent, and setControlBasis reads
 * it back and sets the title. prepareData then posts the current user id and that id, as recordId,
 * to the message-detail URL. On success the returned data is kept in mBean and its message's date,
 * title and content fill the three text views; on failure the server's text is passed to makeText.
 */
package com.elsanix.renaiedu.ui.messagedetail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.MessageDetailBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情
 */
@ContentView(R.layout.ui_sys_message_detial)
public class MessageDetailUI extends BaseUI {

    /**
     * Intent extra key that both start and setControlBasis use; if they used different keys, id
     * would arrive as null.
     */
    private static final String MESSAGE_ID = "MESSAGEID";
    private MessageDetailBean.DataBean mBean;

    @ViewInject(R.id.tv_message_detail_title)
    TextView tv_message_detail_title;
    @ViewInject(R.id.tv_message_detail_date)
    TextView tv_message_detail_date;
    @ViewInject(R.id.tv_message_detail_summary)
    TextView tv_message_detail_summary;
    /**
     * Message id read from the Intent; it is null if the activity was started without the
     * MESSAGE_ID extra, and it is sent as recordId.
     */
    private String id;

    @Override
    protected void back() {
        this.finish();
    }

    @Override
    protected void setControlBasis() {
        id = getIntent().getStringExtra(MESSAGE_ID);
        setTitle("消息详情");

    }

    public static void start(Context mContext, String id) {
        Intent intent = new Intent(mContext, MessageDetailUI.class);
        intent.putExtra(MESSAGE_ID, id);
        mContext.startActivity(intent);
    }


    @Override
    protected void prepareData() {
        // Request body with two keys: userId from the app's current user bean and recordId from
        // the Intent.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getUserBean().getUserId());
        map.put("recordId", id);
        // The anonymous subclass only supplies the endpoint through executeUrl, which returns a
        // string resource id rather than a literal URL; load(map) then sends the request and
        // reports back through the listener.
        BaseLoadP load = new BaseLoadP<MessageDetailBean.DataBean>(new BaseNetLoadListener<MessageDetailBean.DataBean>() {
            @Override
            public void onLoadSuccess(MessageDetailBean.DataBean messageDetailBean) {
                // Stored before initView runs, because initView reads every value from mBean.
                mBean = messageDetailBean;
                initView();
            }

            @Override
            public void onLoadErrorMsg(String string) {
                MessageDetailUI.this.makeText(string);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.net_message_detail;
            }
        };
        load.load(map);
    }

    /**
     * Called only from onLoadSuccess, so mBean is already set here; each text view takes one field
     * of the nested message object.
     */
    private void initView() {
        UIUtils.setText(tv_message_detail_date, mBean.getMessage().getCreatedate());
        UIUtils.setText(tv_message_detail_title, mBean.getMessage().getTitle());
        UIUtils.setText(tv_message_detail_summary, mBean.getMessage().getContent());

    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }
}
