/*
 * Base row holder. It inflates the layout, lets xUtils ViewUtils fill the annotated fields, and
 * tags the view with itself. bind stores the bean and position before prepareData, so subclasses
 * can read them there.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

/**
 * 列表的一行: 加载布局并注入 @ViewInject 控件, 每次绑定数据后调用 prepareData
 */
public abstract class BaseViewHolder<T> {
    protected final Context context;
    protected final View view;
    protected T bean;
    protected int position;

    public BaseViewHolder(Context context, int layoutId) {
        this.context = context;
        this.view = View.inflate(context, layoutId, null);
        ViewUtils.inject(this, view);
        // BaseListAdapter reads this tag back when it reuses a recycled view.
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    void bind(T bean, int position) {
        this.bean = bean;
        this.position = position;
        prepareData();
    }

    protected abstract void prepareData();
}
