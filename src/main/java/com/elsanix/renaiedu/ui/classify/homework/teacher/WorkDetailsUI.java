/*
 * Shows a fixed list of ten placeholder rows, the strings 0 to 9. Each row uses the
 * item_statistical_list layout with its statistic_data view hidden, and nothing is loaded from the
 * network.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情
 * 
 *
 */
@ContentView(R.layout.activity_work_details_ui)
public class WorkDetailsUI extends BaseUI {
    @ViewInject(R.id.data_list)
    ListView mDataList;

    private List<String> mData;
    @Override
    protected void back() {

        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.work_details));
    }

    @Override
    protected void prepareData() {
        mData = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            mData.add(i + "");
        }

        // The adapter ignores the item text and only hides the statistic view, so every row looks
        // the same.
        mDataList.setAdapter(new CommonAdapter<String>(this, R.layout.item_statistical_list, mData) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
              viewHolder.setVisible(R.id.statistic_data, false);
            }
        });
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }
}
