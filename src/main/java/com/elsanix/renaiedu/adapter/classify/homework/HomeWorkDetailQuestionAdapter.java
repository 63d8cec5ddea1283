/*
 * Binds each option string of a question to one row and labels it with its position, converted by
 * MathUtils.intForMatABC.
 */
package com.elsanix.renaiedu.adapter.classify.homework;

import android.content.Context;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.utils.MathUtils;

/**
 * 作业详情 - 选项 adapter
 */

public class HomeWorkDetailQuestionAdapter extends CommonAdapter<String> {
    public HomeWorkDetailQuestionAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        // This position is 0-based, unlike the 1-based question numbers in the sibling adapters.
        holder.setText(R.id.tv_question_position, MathUtils.intForMatABC(position));

        holder.setText(R.id.tv_question, item);
    }
}
