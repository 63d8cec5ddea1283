/*
 * Binds one row per big question in the statistics view, with its 1-based number, its text and a
 * nested list of small questions drawn by StatisticalWorkDetailAdapter. The BigQuestionProvider
 * creates that nested adapter, whose state is fixed by its constructor, and supplies the
 * StatisticalAdapterProvider it needs, so setProvider must be called before binding.
 */
package com.elsanix.renaiedu.adapter.classify.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.work.StatisticalBean;

/**
 * 查询作业详情 - 大题 adapter
 */

public class StatisticalWorkDetailTopAdapter extends CommonAdapter<StatisticalBean.DataBean.QuestionsBean> {

    private BigQuestionProvider mProvider;

    public void setProvider(BigQuestionProvider provider) {
        mProvider = provider;
    }

    public StatisticalWorkDetailTopAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, StatisticalBean.DataBean.QuestionsBean item, int position) {

        holder.setText(R.id.tv_question_title, item.getContent());
        holder.setText(R.id.tv_question_position, position + 1 + "");

        // The nested adapter is created only when the row view has none yet. Recycled views keep
        // theirs and just receive new data.
        if (((RecyclerView) holder.getView(R.id.rv_question)).getAdapter() == null) {
            StatisticalWorkDetailAdapter adapter = mProvider.setSmallQuestionRecycleView((RecyclerView) holder.getView(R.id.rv_question), position);
            ((RecyclerView) holder.getView(R.id.rv_question)).setAdapter(adapter);
        }

        StatisticalWorkDetailAdapter adapter = (StatisticalWorkDetailAdapter) ((RecyclerView) holder.getView(R.id.rv_question)).getAdapter();
        // The provider is set again on every bind so the nested adapter has it before its rows are
        // bound.
        adapter.setProvider(mProvider.getSmallProvider());
        adapter.setDataArray(item.getQuestionTab());
        adapter.notifyDataSetChanged();

        adapter.getItemCount();
    }


    public interface BigQuestionProvider {
        StatisticalWorkDetailAdapter setSmallQuestionRecycleView(RecyclerView rv, int position);

        StatisticalWorkDetailAdapter.StatisticalAdapterProvider getSmallProvider();
    }
}
