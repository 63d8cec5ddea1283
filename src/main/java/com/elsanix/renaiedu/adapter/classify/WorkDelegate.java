/*
 * Binds homework items with state 2 or 3 into ui_homework_listitem, showing a fixed "done" label,
 * a "view homework" button text and the finished icon. It pairs with NoWorkDelegate, which takes
 * states 0 and 1 in the same layout.
 */
package com.elsanix.renaiedu.adapter.classify;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.WorkBean;

public class WorkDelegate implements ItemViewDelegate<WorkBean.DataBean.WorkListBean> {
    @Override
    public boolean isForViewType(WorkBean.DataBean.WorkListBean workListBean, int position) {
        // Matches states 2 and 3, the complement of NoWorkDelegate's 0 and 1.
        return workListBean.getState() == 3 || workListBean.getState() == 2;
    }

    @Override
    public void convert(ViewHolder holder, WorkBean.DataBean.WorkListBean workListBean, int position) {
        holder.setText(R.id.tv_homework_title, workListBean.getWorkName());
        holder.setText(R.id.tv_homework_teacher, workListBean.getTeacherName());
        // Unlike NoWorkDelegate, these labels are literal strings rather than string resources.
        holder.setText(R.id.tv_homework_state, "已做完");
        holder.setText(R.id.tv_homework_button, "查看作业");
        holder.setText(R.id.tv_homework_date, workListBean.getAssignTime());
        holder.setImageResource(R.id.iv_homework_state, R.drawable.icon_homework_finished_yet);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_homework_listitem;
    }
}
