/*
 * Binds one row per small question of a homework detail: its number, text, optional picture
 * attachments, option list, correct answer and the student's answer. The nested lists come from
 * the HomeWorkAdapterProvider, which also decides whether the correct answer is shown. setProvider
 * must be called before the first bind, because convert uses the provider without a null check.
 */
package com.elsanix.renaiedu.adapter.classify.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.WorkDetailBean;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.MathUtils;

/**
 * 作业详情 - 小题 adapter
 */

public class HomeWorkDetailAdapter extends CommonAdapter<WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean> {
    private HomeWorkAdapterProvider mProvider;

    public void setProvider(HomeWorkAdapterProvider provider) {
        mProvider = provider;
    }

    private AttachmentPicAdapter attachmentPicAdapter;

    public HomeWorkDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean item, int position) {
        // Only file type 1 gets an attachment list. For other types the adapter is cleared so that
        // a recycled row does not keep the previous question's pictures.
        if (item.getTabFileType() == 1) {
            attachmentPicAdapter = mProvider.setAttachmentRecycleview((RecyclerView) holder.getView(R.id.rv_attachment), position);
            ((RecyclerView) holder.getView(R.id.rv_attachment)).setAdapter(attachmentPicAdapter);
            attachmentPicAdapter.setDataArray(item.getAttachment());
            attachmentPicAdapter.notifyDataSetChanged();
        } else {
            ((RecyclerView) holder.getView(R.id.rv_attachment)).setAdapter(null);
        }

        // Questions are numbered from 1, so position 0 shows "1".
        holder.setText(R.id.tv_question_position, position + 1 + "");
        holder.setText(R.id.tv_question_title, item.getContent());

        // The option adapter is created once per row view and reused on later binds, so the
        // provider only sees the position from the first bind of that view.
        if (((RecyclerView) holder.getView(R.id.rv_question)).getAdapter() == null) {
            CommonAdapter adapter = mProvider.setQuestionRecycleView((RecyclerView) holder.getView(R.id.rv_question), position);
            ((RecyclerView) holder.getView(R.id.rv_question)).setAdapter(adapter);
        }

        CommonAdapter adapter = (CommonAdapter) ((RecyclerView) holder.getView(R.id.rv_question)).getAdapter();
        adapter.setDataArray(item.getInterfereResult());
        adapter.notifyDataSetChanged();
        holder.setVisible(R.id.exactness_answer, true);
        // This call overrides the one above, so the correct-answer block follows getIsFinish.
        holder.setVisible(R.id.exactness_answer, mProvider.getIsFinish());
        // For tab type "1", the stored answers are integer strings converted by intForMatABC, and
        // parseInt throws NumberFormatException on any other text. The correct answer is shown
        // only when the option list is non-empty.
        if (TextUtils.equals(item.getTabType(), "1")) {
            if (!EmptyUtils.isEmpty(item.getInterfereResult()))
                holder.setText(R.id.tv_exactness_answer, MathUtils.intForMatABC(Integer.parseInt(item.getCorrectResult())));
            else
                holder.setText(R.id.tv_exactness_answer, "");
        } else {
            holder.setText(R.id.tv_exactness_answer, item.getCorrectResult());
        }
        // A null or empty student answer shows an empty string.
        if (!TextUtils.isEmpty(item.getStudentResult())) {
            if (TextUtils.equals(item.getTabType(), "1")) {
                holder.setText(R.id.tv_student_answer, MathUtils.intForMatABC(Integer.parseInt(item.getStudentResult())));
            } else {
                holder.setText(R.id.tv_student_answer, item.getStudentResult());
            }

        } else {
            holder.setText(R.id.tv_student_answer, "");
        }

    }

    public interface HomeWorkAdapterProvider {

        /**
         * 作业是否完成
         *
         * @return false:未完成   true：已完成
         */
        boolean getIsFinish();

        CommonAdapter<String> setQuestionRecycleView(RecyclerView rv, int position);

        AttachmentPicAdapter setAttachmentRecycleview(RecyclerView rv, int position);


    }
}
