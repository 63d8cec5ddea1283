/*
 * Backs a pop-up ListView. setList swaps in the items, and getView renders each one as centered
 * text through String.valueOf, so a null item shows as the text null.
 */
package com.elsanix.renaiedu.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出列表的适配器: 每行一个居中的文字
 */
public class PopListAdapter<T> extends BaseAdapter {
    private List<T> mList = new ArrayList<>();

    /**
     * This does not call notifyDataSetChanged, so the caller must do that. A null list is accepted
     * and counts as empty.
     */
    public void setList(List<T> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            // Converts 44 dp to pixels, with the fraction truncated; at density 2.0 a row is 88 px
            // tall.
            int height = (int) (44 * parent.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
        }
        tv.setText(String.valueOf(getItem(position)));
        return tv;
    }
}
