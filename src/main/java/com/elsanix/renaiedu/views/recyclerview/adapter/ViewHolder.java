/*
 * Row holder for BaseAdapter, reusing the shared list ViewHolder with the same context-and-view
 * constructor.
 */
package com.elsanix.renaiedu.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;

/**
 * BaseAdapter 的一行, 与通用列表的 ViewHolder 相同
 */
public class ViewHolder extends com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder {

    public ViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
