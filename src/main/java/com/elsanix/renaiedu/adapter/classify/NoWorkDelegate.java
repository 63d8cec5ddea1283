/*
 * Binds homework list items whose state is 0 or 1 into the ui_homework_listitem row, using the
 * no_wor state string, the make_work button string and the not-finished icon. The list adapter
 * asks isForViewType for each item. WorkDelegate covers states 2 and 3 with the same layout, so
 * together the two handle states 0 to 3.
 */
package com.elsanix.renaiedu.adapter.classify;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.WorkBean;

public class NoWorkDelegate implements ItemViewDelegate<WorkBean.DataBean.WorkListBean> {

    @Override
    public boolean isForViewType(WorkBean.DataBean.WorkListBean workListBean, int position) {
        // Accepts only state 0 or 1, so an item with any other state, such as 4, matches neither
        // this delegate nor WorkDelegate.
        return workListBean.getState() == 0 || workListBean.getState() == 1;
    }

    @Override
    public void convert(ViewHolder holder, WorkBean.DataBean.WorkListBean workListBean, int position) {
//        未做完
        holder.setText(R.id.tv_homework_state, holder.itemView.getContext().getString(R.string.no_wor));
        // The assign time goes into tv_homework_date, the id used in the non-history layout.
        holder.setText(R.id.tv_homework_date, workListBean.getAssignTime());
        holder.setText(R.id.tv_homework_title, workListBean.getWorkName());
        holder.setText(R.id.tv_homework_teacher, workListBean.getTeacherName());
        holder.setText(R.id.tv_homework_button, holder.itemView.getContext().getString(R.string.make_work));
        holder.setImageResource(R.id.iv_homework_state, R.drawable.icon_homework_not_finish);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_homework_listitem;
    }
}
