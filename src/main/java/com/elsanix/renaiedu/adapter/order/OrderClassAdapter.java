/*
 * Draws class orders as one row kind in a multi-type order list, showing the name, trace number,
 * date, picture and price. One shared delegate instance acts as the click listener for every
 * matching row, so the action and delete buttons carry the row position as a view tag. Taps become
 * OrderActionEvents on the default EventBus. Status 1 shows the unpaid state with a delete button,
 * while statuses 2 and 5 show the paid state with a watch-now label.
 */
package com.elsanix.renaiedu.adapter.order;

import android.content.Context;
import android.view.View;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.shop.MyOrderBean;
import com.elsanix.renaiedu.event.OrderActionEvent;

import org.greenrobot.eventbus.EventBus;

public class OrderClassAdapter implements ItemViewDelegate<MyOrderBean.DataBean.OrderBean>, View.OnClickListener {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.order_item;
    }

    @Override
    public boolean isForViewType(MyOrderBean.DataBean.OrderBean orderBean, int position) {
        // Only type 2 orders are claimed here, and they share the order_item layout with textbook
        // orders.
        return orderBean.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, MyOrderBean.DataBean.OrderBean orderBean, int position) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_order_name, orderBean.getName()); //名称
        // Concatenating with "" turns the trace number into a String whatever type the getter
        // returns.
        holder.setText(R.id.tv_order_id, orderBean.getTraceNo() + ""); //订单号
        holder.setText(R.id.tv_order_date, orderBean.getCreateTime()); //日期
        holder.loadImg(R.id.iv_goods_pic, orderBean.getPicUrl());
        holder.setText(R.id.tv_order_price, "" + orderBean.getPrice());
        // The position is stored on the button at bind time because this single listener cannot
        // otherwise tell which row was tapped.
        holder.setTag(R.id.tv_order_action, position);
        holder.setOnClickListener(R.id.tv_order_action, this);
        int status = orderBean.getStatus();
        // 1 待付款，2 和 5 已付款
        switch (status) {
            // For unpaid orders, the delete button is wired and shown only in this branch. Unlike
            // the audio delegate, this branch leaves the try-see text untouched.
            case 1:
                holder.setTag(R.id.order_delete, position);
                holder.setOnClickListener(R.id.order_delete, this);
                holder.setVisible(R.id.order_delete, true);
                holder.setText(R.id.tv_order_action, context.getString(R.string.try_buy));
                holder.setText(R.id.tv_pay_state, context.getString(R.string.wait_buy));
                holder.setBackgroundRes(R.id.tv_pay_state, R.mipmap.wait_pay);
                holder.setVisible(R.id.tv_try_see, true);
                break;
            // A status other than 1, 2 or 5 matches neither branch, so the pay-state, action and
            // delete views keep whatever a previous binding set.
            case 2:
            case 5:
                holder.setText(R.id.tv_pay_state, context.getString(R.string.already_buy));
                holder.setBackgroundRes(R.id.tv_pay_state, R.mipmap.already_pay);
                holder.setVisible(R.id.tv_try_see, false);
                holder.setVisible(R.id.order_delete, false);
                holder.setText(R.id.tv_order_action, "立即观看");
        }
    }

    @Override
    public void onClick(View v) {
        OrderActionEvent event = new OrderActionEvent();
        switch (v.getId()) {
            case R.id.tv_order_action:
                event.setActionType(0);
                event.setPosition((Integer) v.getTag());
                EventBus.getDefault().post(event);
                break;
            // Delete taps post action type 2, and action-button taps post type 0, each with the
            // tagged position. For example, deleting on row index 4 posts type 2, position 4.
            case R.id.order_delete:
                event.setActionType(2);
                event.setPosition((Integer) v.getTag());
                EventBus.getDefault().post(event);
                break;
        }
    }
}
