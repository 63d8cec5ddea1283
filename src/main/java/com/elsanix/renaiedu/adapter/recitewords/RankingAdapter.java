/*
 * Fills ranking rows from one item layout: the number, name and time text views get the values
 * read from each item when the item is a Map. The three view fields are marked for xUtils
 * ViewInject binding against the row layout.
 */
package com.elsanix.renaiedu.adapter.recitewords;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;

import java.util.Map;

public class RankingAdapter<T> extends BaseListAdapter<T> {

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.item_ranking_list;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        // Every position uses the same layout, so each holder is built from getViewId's single
        // resource.
        return new ViewHolder(context, getViewId(bean, position));
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.ranking_number)
        private TextView mNumber;
        @ViewInject(R.id.ranking_name)
        private TextView mName;
        @ViewInject(R.id.ranking_time)
        private TextView mTime;

        public ViewHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void prepareData() {

            // Items that are not Maps leave the three views with whatever text they already hold;
            // a Map lacking a key gives null to setText.
            if (bean instanceof Map) {
                Map<String, String> map = (Map<String, String>) bean;
                mNumber.setText(map.get("number"));
                mName.setText(map.get("name"));
                mTime.setText(map.get("time"));
            }
        }
    }
}
