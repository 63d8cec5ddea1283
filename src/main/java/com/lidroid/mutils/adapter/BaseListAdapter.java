/*
 * ListView adapter in which subclasses choose a layout key per row through getViewId and build
 * rows through loadView. getView reuses a recycled view only when the key recorded for that view
 * matches the row's key; otherwise it builds a new holder. Either way, bind passes the bean and
 * position to the holder before its view is returned.
 */
package com.lidroid.mutils.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * ListView 的通用适配器: 子类给出每行的布局和 BaseViewHolder, 布局相同的行复用 holder
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> list = new ArrayList<T>();
    /**
     * Maps each holder's view to the layout key it was built for; weak keys let entries go once
     * views are discarded.
     */
    private final Map<View, Integer> viewIds = new WeakHashMap<View, Integer>();

    public void setList(List<T> list) {
        // null becomes an empty list so getCount never sees null; a non-null list is kept, not
        // copied, so later changes to it appear after the next notify.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T bean = getItem(position);
        int viewId = getViewId(bean, position);
        BaseViewHolder<T> holder = null;
        // Example: a recycled view recorded under key 1, offered for a row whose key is 2, is not
        // reused and a new holder is built. On a match, the tag that BaseViewHolder set gives the
        // holder back.
        if (convertView != null && Integer.valueOf(viewId).equals(viewIds.get(convertView))) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        if (holder == null) {
            holder = loadView(parent.getContext(), bean, position);
            // Records the key for the new view so later recycling can check it.
            viewIds.put(holder.getView(), viewId);
        }
        holder.bind(bean, position);
        return holder.getView();
    }

    protected abstract int getViewId(T bean, int position);

    protected abstract BaseViewHolder<T> loadView(android.content.Context context, T bean, int position);
}
