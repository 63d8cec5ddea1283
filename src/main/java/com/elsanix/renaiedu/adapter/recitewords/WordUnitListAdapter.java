/*
 * Binds unit rows for a RecyclerView: each item is read as a Map, and its "chs" and "en" values
 * are shown in two text views. The two-argument constructor starts with an empty list.
 */
package com.elsanix.renaiedu.adapter.recitewords;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.views.recyclerview.adapter.BaseAdapter;
import com.elsanix.renaiedu.views.recyclerview.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordUnitListAdapter extends BaseAdapter {

    public WordUnitListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public WordUnitListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList());
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        Map map = (Map) data;
        // Each value goes through toString, so every item needs both keys present with non-null
        // values.
        holder.setText(R.id.unit_chs,map.get("chs").toString());
        holder.setText(R.id.unit_en,map.get("en").toString());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
