/*
 * Binds one row per small question in the statistics view of a homework: its number, text, option
 * list and correct answer. The answer block is changed by the state passed to the constructor.
 * Option lists come from the StatisticalAdapterProvider, which must be set before binding.
 */
package com.elsanix.renaiedu.adapter.classify.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.StatisticalBean;
import com.elsanix.renaiedu.utils.EmptyUtils;

/**
 * 查询作业详情 - 小题 adapter
 */

public class StatisticalWorkDetailAdapter extends CommonAdapter<StatisticalBean.DataBean.QuestionsBean.QuestionTabBean> {
    private StatisticalAdapterProvider mProvider;
    /**
     * A state of 0 hides the answer block and 1 shows it as an error rate. Any other value leaves
     * the block visible with the layout's own title.
     */
    private int state = 0;

    public StatisticalWorkDetailAdapter(Context context, int layoutId,int state) {
        super(context, layoutId);
        this.state=state;
    }

    public void setProvider(StatisticalAdapterProvider provider) {
        mProvider = provider;
    }

    @Override
    public void convert(ViewHolder holder, StatisticalBean.DataBean.QuestionsBean.QuestionTabBean item, int position) {

        holder.setText(R.id.tv_question_position, position + 1 + "");
        holder.setText(R.id.tv_question_title, item.getContent());

        // The option adapter is built once per row view and reused, and only its data is swapped
        // on later binds.
        if (((RecyclerView) holder.getView(R.id.rv_question)).getAdapter() == null) {
            CommonAdapter adapter = mProvider.setQuestionRecycleView((RecyclerView) holder.getView(R.id.rv_question), position);
            ((RecyclerView) holder.getView(R.id.rv_question)).setAdapter(adapter);
        }
        CommonAdapter adapter = (CommonAdapter) ((RecyclerView) holder.getView(R.id.rv_question)).getAdapter();
        adapter.setDataArray(item.getInterfereResult());
        adapter.notifyDataSetChanged();
        holder.setVisible(R.id.exactness_answer, true);
        // When options exist, correctResult is read as a 0-based index into the option list, so
        // "2" shows the third option. It must parse as an integer and fall within the list, or
        // parseInt or get throws. Without options, the raw correctResult text is shown.
        if(EmptyUtils.isNotEmpty(item.getInterfereResult())) {
            holder.setText(R.id.tv_student_answer, item.getInterfereResult().get(Integer.parseInt(item.getCorrectResult())));
        }else {
            holder.setText(R.id.tv_student_answer, item.getCorrectResult() );
        }

        // This runs after the answer text is set, so state only changes visibility and the
        // error-rate fields.
        if(state==0){//未布置
            holder.setVisible(R.id.exactness_answer, false);
        }
        else if(state==1){//布置中
            holder.setVisible(R.id.exactness_answer, true);
            holder.setText(R.id.tv_title_exactness_answer, "错题率:");
            holder.setText(R.id.tv_exactness_answer, item.getErrorProbability());
            holder.setBackgroundRes(R.id.exactness_answer, R.drawable.orange_from_bg);
        }

    }


    public interface StatisticalAdapterProvider {
        CommonAdapter<String> setQuestionRecycleView(RecyclerView rv, int position);

        /**
         * 作业是否完成
         *
         * @return false:未完成   true：已完成
         */
        boolean getIsFinish();
    }
}
