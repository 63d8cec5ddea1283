/*
 * Draws audio orders as one row kind in a multi-type order list, and turns taps on a row's action
 * or delete button into OrderActionEvents on the default EventBus. One delegate instance serves
 * every matching row and is itself the click listener. Each button therefore carries its row
 * position as a view tag, which onClick reads back. Status 1 gets the unpaid look with a
 * try-listen label and a delete button, while statuses 2 and 5 get the paid look.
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

public class OrderAudioAdapter implements ItemViewDelegate<MyOrderBean.DataBean.OrderBean>, View.OnClickListener {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.ordet_video_item;
    }

    @Override
    public boolean isForViewType(MyOrderBean.DataBean.OrderBean orderBean, int position) {
        // Only orders whose type is 3 are claimed here, and they use the ordet_video_item layout.
        return orderBean.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, MyOrderBean.DataBean.OrderBean orderBean, int position) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_order_date, orderBean.getCreateTime());
        holder.setText(R.id.tv_order_id, orderBean.getTraceNo());
        holder.setText(R.id.tv_video_order_name, orderBean.getName());
        holder.setText(R.id.tv_video_order_des, orderBean.getDescription());
        holder.setText(R.id.tv_order_price, "" + orderBean.getPrice());
        // The tag is set again on every bind, so a recycled row reports its current position.
        // onClick casts the tag back to Integer.
        holder.setTag(R.id.tv_order_action, position);
        holder.setOnClickListener(R.id.tv_order_action, this);
        int status = orderBean.getStatus();
        // 1 待付款，2 和 5 已付款
        switch (status) {
            // For unpaid orders, the delete button gets its tag and listener only in this branch,
            // because it stays hidden for paid orders.
            case 1:
                holder.setText(R.id.tv_try_see, "试听");
                holder.setTag(R.id.order_delete, position);
                holder.setOnClickListener(R.id.order_delete, this);
                holder.setVisible(R.id.order_delete, true);
                holder.setText(R.id.tv_order_action, context.getString(R.string.try_buy));
                holder.setText(R.id.tv_pay_state, context.getString(R.string.wait_buy));
                holder.setBackgroundRes(R.id.tv_pay_state, R.mipmap.wait_pay);
                holder.setVisible(R.id.tv_try_see, true);
                break;
            // Paid statuses 2 and 5 share one branch. A status outside 1, 2 and 5 matches no case
            // and leaves these views as a previous binding set them.
            case 2:
            case 5:
                holder.setText(R.id.tv_pay_state, context.getString(R.string.already_buy));
                holder.setBackgroundRes(R.id.tv_pay_state, R.mipmap.already_pay);
                holder.setVisible(R.id.tv_try_see, false);
                holder.setText(R.id.tv_order_action, "立即播放");
                holder.setVisible(R.id.order_delete, false);
        }
    }

    @Override
    public void onClick(View v) {
        OrderActionEvent event = new OrderActionEvent();
        switch (v.getId()) {
            // Action-button taps post action type 0 with the tagged position. For example, tapping
            // the button on the third row posts type 0, position 2.
            case R.id.tv_order_action:
                event.setActionType(0);
                event.setPosition((Integer) v.getTag());
                EventBus.getDefault().post(event);
                break;
            // Delete taps post action type 2. Any other view id posts nothing.
            case R.id.order_delete:
                event.setActionType(2);
                event.setPosition((Integer) v.getTag());
                EventBus.getDefault().post(event);
                break;
        }
    }
}
