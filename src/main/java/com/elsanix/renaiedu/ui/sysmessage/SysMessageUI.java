/*
 * Shows the user's message list with pull-to-refresh and load-more, and lets a row be opened or
 * deleted. The activity is its own listener for page results from MessageCenterP, for
 * refresh-layout gestures and for delete outcomes. prepareData creates the presenter, registers
 * itself and starts a refresh. onRefresh and onLoadMore send the user id and page limit to load,
 * and onLoadSuccess stops both indicators and shows the returned messages. A delete shows a
 * progress dialog, and success dismisses it and starts a new refresh.
 */
package com.elsanix.renaiedu.ui.sysmessage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.MessageRecordBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.MessageCenterP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.messagedetail.MessageDetailUI;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayout;
import com.elsanix.renaiedu.views.refreshlayout.MyRefreshLayoutListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.ui_sys_message)
public class SysMessageUI extends BaseUI implements BaseNetLoadListener<MessageRecordBean.DataBean>, MyRefreshLayoutListener, MessageCenterP.OnDeleteMessageListener {

    @ViewInject(R.id.lv_sys_message)
    RecyclerView lv_sys_message;
    @ViewInject(R.id.my_refresh)
    MyRefreshLayout mMyRefreshLayout;
    /**
     * Last page response. onClick indexes its message list by row position, which lines up with
     * the adapter because notifyView shows that same list.
     */
    private MessageRecordBean.DataBean mBean;
    private Adapter mAdapter;
    /**
     * Created in prepareData; onRefresh, onLoadMore and deleteMessage all call it, so they must
     * not run before prepareData.
     */
    private MessageCenterP mP;

    public static void start(Context context) {
        Intent intent = new Intent(context, SysMessageUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("消息中心");
        mMyRefreshLayout.setMyRefreshLayoutListener(this);
        initRv();
    }

    private void initRv() {
        lv_sys_message.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new Adapter(this, R.layout.ui_sys_meaasge_listitem);
        lv_sys_message.setAdapter(mAdapter);
    }

    @Override
    public void onLoadSuccess(MessageRecordBean.DataBean dataBean) {
        mBean = dataBean;
        // Both completion calls are made because one callback answers both refreshes and
        // load-mores, so whichever indicator is spinning stops.
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
        notifyView(mBean.getMessage());
    }

    private void notifyView(List<MessageRecordBean.DataBean.MessageBean> arrayList) {
        mAdapter.setDataArray(arrayList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        makeText(msg);
        mMyRefreshLayout.loadMoreComplete();
        mMyRefreshLayout.refreshComplete();
    }

    @Override
    public void onRefresh(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getUserBean().getUserId());
        params.put("limit", getString(R.string.default_limit));

        // The parameters match onLoadMore; only the flag differs, true here and false there.
        mP.load(params, true);
    }

    @Override
    public void onLoadMore(View view) {
        if (mP.isLodeMore()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", MyApplication.getUserBean().getUserId());
            params.put("limit", getString(R.string.default_limit));
            mP.load(params, false);
        } else {
            // With no more pages, the spinner is stopped after a 1000 ms delay and load-more is
            // switched off.
            lv_sys_message.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyRefreshLayout.loadMoreComplete();
                    mMyRefreshLayout.setIsLoadingMoreEnabled(false);
                }
            }, 1000);
        }
    }

    @Override
    public void onError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onSuccess() {
        Utils.getUtils().dismissDialog();
        makeText("删除成功");
        // Reloads the list from the server after a delete rather than removing the row locally.
        mMyRefreshLayout.beginRefreshing();
    }

    class Adapter extends CommonAdapter<MessageRecordBean.DataBean.MessageBean> implements View.OnClickListener {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, MessageRecordBean.DataBean.MessageBean messageBean, int position) {

            if (MyApplication.isUserType == 0) {
                holder.setImageResource(R.id.im_meaasge_center_msg, R.mipmap.icon_meaasge_center_thc_msg);
            } else {
                holder.setImageResource(R.id.im_meaasge_center_msg, R.mipmap.icon_meaasge_center_msg);
            }
            // The row position is stored as the tag on both clickable views so the one shared
            // onClick can find the message; the cast in onClick unboxes it.
            holder.setTag(R.id.swipe_focus, position);
            holder.setOnClickListener(R.id.swipe_focus, this);
            holder.setText(R.id.tv_meaasge_center_title, messageBean.getTitle());
            holder.setTag(R.id.layout_top_parent, position);
            holder.setOnClickListener(R.id.layout_top_parent, this);
            holder.setText(R.id.tv_meaasge_center_date, messageBean.getCreateTime());
            holder.setText(R.id.tv_meaasge_center_summary, messageBean.getContent());
            // Status 0 shows the unread dot and 1 hides it; any other status leaves the dot as the
            // recycled view had it.
            if (messageBean.getStatus() == 0) {
                holder.setVisible(R.id.iv_remind_poin, true);
            } else if (messageBean.getStatus() == 1) {
                holder.setVisible(R.id.iv_remind_poin, false);
            }

        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.layout_top_parent:
                    // Marks the message read locally before opening the detail screen, so the
                    // redraw hides its dot without another request; the id is passed as a string.
                    mBean.getMessage().get(position).setStatus(1);
                    MessageDetailUI.start(SysMessageUI.this, mBean.getMessage().get(position).getId() + "");
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.swipe_focus:
                    deleteMessage(mBean.getMessage().get(position).getId() + "");
                    break;
            }
        }
    }

    private void deleteMessage(String id) {
        // The dialog stays up until onSuccess or onError dismisses it.
        Utils.getUtils().showProgressDialog(this);
        mP.deleteMessage(id);
    }

    @Override
    protected void prepareData() {
        mP = new MessageCenterP(this);
        mP.setListener(this);
        mMyRefreshLayout.beginRefreshing();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }
}
