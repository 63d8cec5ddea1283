/*
 * Binds finished homework items, with state 2 or 3, into the history row layout, adding the score
 * with the 分 suffix and the work_finish label. WorkHistoryNoDelegate covers states 0 and 1 in the
 * same layout.
 */
package com.elsanix.renaiedu.adapter.classify;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.WorkBean;

public class WorkHistoryDelegate implements ItemViewDelegate<WorkBean.DataBean.WorkListBean> {
    @Override
    public boolean isForViewType(WorkBean.DataBean.WorkListBean workListBean, int position) {
        return workListBean.getState() == 2 || workListBean.getState() == 3;
    }

    @Override
    public void convert(ViewHolder holder, WorkBean.DataBean.WorkListBean workListBean, int position) {
//            做完了
        holder.setText(R.id.tv_homework_title, workListBean.getWorkName());
        holder.setText(R.id.tv_homework_teacher, workListBean.getTeacherName());
        // Appends 分 to the score, so a score of 85 shows as "85分".
        holder.setText(R.id.tv_score, workListBean.getScore() + "分");
        holder.setText(R.id.tv_homework_state, holder.itemView.getContext().getString(R.string.work_finish));
        // The history layout names its date view tv_homework_data, not tv_homework_date.
        holder.setText(R.id.tv_homework_data, workListBean.getAssignTime());
        holder.setImageResource(R.id.iv_homework_state, R.drawable.icon_homework_finished);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_homework_history_listitem;
    }
}
