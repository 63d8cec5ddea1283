/*
 * A PopupWindow whose whole content is a RecyclerView supplied by the caller, sized to wrap that
 * list, with a white background, focus and dismissal on outside touch. Only the two-argument
 * constructor installs that content and those settings; the attribute-based ones only call the
 * superclass.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * RecycleView 的PopList
 */
public class PopList extends PopupWindow{

    private RecyclerView mRecyclerView;

    /**
     * The RecyclerView becomes the content view, so it must not already be attached to another
     * parent.
     */
    public PopList(Context contentView, RecyclerView recyclerView) {
        super(contentView);
        mRecyclerView = recyclerView;
        initView();
    }

    private void initView(){
        setContentView(mRecyclerView);
        // A non-null background, together with focus and outside touchability, lets a tap outside
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//获取焦点
        setOutsideTouchable(true);//点击外部区域的事件也进行截获
    }

    public PopList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
