/*
 * Binds unfinished homework items, with state 0 or 1, into the history row layout, using the
 * unfinished label and icon and hiding the score. It is the counterpart of WorkHistoryDelegate,
 * which handles states 2 and 3.
 */
package com.elsanix.renaiedu.adapter.classify;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.WorkBean;

public class WorkHistoryNoDelegate implements ItemViewDelegate<WorkBean.DataBean.WorkListBean> {
    @Override
    public boolean isForViewType(WorkBean.DataBean.WorkListBean workListBean, int position) {
        // Uses the same state test as NoWorkDelegate, but pairs it with the history layout.
        return workListBean.getState() == 0 || workListBean.getState() == 1;
    }

    @Override
    public void convert(ViewHolder holder, WorkBean.DataBean.WorkListBean workListBean, int position) {
        //        未做完
        holder.setText(R.id.tv_homework_title, workListBean.getWorkName());
        holder.setText(R.id.tv_homework_teacher, workListBean.getTeacherName());
        holder.setText(R.id.tv_score, workListBean.getScore() + "分");
        // The score text is still written, then the view is hidden, so unfinished items show no
        // score.
        holder.setVisible(R.id.tv_score, false);
        holder.setText(R.id.tv_homework_state, holder.itemView.getContext().getString(R.string.unfinished));
        holder.setText(R.id.tv_homework_data, workListBean.getAssignTime());
        holder.setImageResource(R.id.iv_homework_state, R.drawable.icon_homework_not_finish);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_homework_history_listitem;
    }
}
