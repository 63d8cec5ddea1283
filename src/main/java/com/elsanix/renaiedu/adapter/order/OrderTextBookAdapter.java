/*
 * Draws textbook orders as one row kind in a multi-type order list, reusing the order_item layout
 * that class orders also use. For each order the delegate fills in the name, trace number, date,
 * picture and price, and tags the action button with its row position. The same instance handles
 * clicks and posts OrderActionEvents on the default EventBus. Unpaid orders (status 1) get a
 * try-read label and a delete button, while statuses 2 and 5 get the paid state.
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

public class OrderTextBookAdapter implements ItemViewDelegate<MyOrderBean.DataBean.OrderBean>, View.OnClickListener {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.order_item;
    }

    @Override
    public boolean isForViewType(MyOrderBean.DataBean.OrderBean orderBean, int position) {
        // Only orders whose type is 1 are claimed by this delegate.
        return orderBean.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, MyOrderBean.DataBean.OrderBean orderBean, int position) {
        holder.setText(R.id.tv_order_name, orderBean.getName()); //名称
        holder.setText(R.id.tv_order_id, orderBean.getTraceNo());
        holder.setText(R.id.tv_order_date, orderBean.getCreateTime()); //日期
        holder.loadImg(R.id.iv_goods_pic, orderBean.getPicUrl());
        holder.setText(R.id.tv_order_price, "" + orderBean.getPrice());
        // The tag is refreshed on every bind so that a recycled row reports its new position.
        // onClick unboxes it with an Integer cast.
        holder.setTag(R.id.tv_order_action, position);
        holder.setOnClickListener(R.id.tv_order_action, this);
        Context context = holder.itemView.getContext();
        int status = orderBean.getStatus();
        // 1 待付款，2 和 5 已付款
        switch (status) {
            // In the unpaid case, the delete button gets its tag and listener only here, since
            // paid rows hide it.
            case 1:
                holder.setTag(R.id.order_delete, position);
                holder.setOnClickListener(R.id.order_delete, this);
                holder.setText(R.id.tv_try_see, "试读");
                holder.setVisible(R.id.order_delete, true);
                holder.setText(R.id.tv_order_action, context.getString(R.string.try_buy));
                holder.setText(R.id.tv_pay_state, context.getString(R.string.wait_buy));
                holder.setBackgroundRes(R.id.tv_pay_state, R.mipmap.wait_pay);
                holder.setVisible(R.id.tv_try_see, true);
                break;
            // Statuses 2 and 5 share the paid branch. Any other status matches no case and leaves
            // these views unchanged from an earlier binding.
            case 2:
            case 5:
                holder.setText(R.id.tv_pay_state, context.getString(R.string.already_buy));
                holder.setBackgroundRes(R.id.tv_pay_state, R.mipmap.already_pay);
                holder.setVisible(R.id.tv_try_see, false);
                holder.setText(R.id.tv_order_action, "立即观看");
                holder.setVisible(R.id.order_delete, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        OrderActionEvent event = new OrderActionEvent();
        switch (v.getId()) {
            // Action-button taps post action type 0, and delete taps post type 2, both carrying
            // the tagged position. For example, tapping the action on the first row posts type 0,
            // position 0.
            case R.id.tv_order_action:
                event.setActionType(0);
                event.setPosition((Integer) v.getTag());
                EventBus.getDefault().post(event);
                break;
            case R.id.order_delete:
                event.setActionType(2);
                event.setPosition((Integer) v.getTag());
                EventBus.getDefault().post(event);
                break;
        }
    }
}
