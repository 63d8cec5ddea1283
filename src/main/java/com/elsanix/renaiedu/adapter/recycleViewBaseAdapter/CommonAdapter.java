/*
 * Narrows MultiItemTypeAdapter to one layout by registering a delegate that matches every item and
 * forwards binding to the subclass's convert.
 */
package com.elsanix.renaiedu.adapter.recycleViewBaseAdapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一子布局的通用RecyclerView.Adapter
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        // As the first delegate this one gets view type 0. Lookup scans from the last added
        // delegate, so any delegate added later takes priority over this catch-all.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // Uses the constructor argument, so reassigning mLayoutId afterwards does not
                // change what gets inflated.
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
