/*
 * Wraps a WheelRecyclerView as one column of a linked picker. A subclass turns each item into its
 * display name through nameOf, and setData hands those names to the wheel. listen then turns the
 * wheel's position-based callbacks back into items from the same list.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动选择里的一列: 用 WheelRecyclerView 显示各项的名称, 选中时交回那一项
 */
public abstract class LinkageWheelView<T> extends FrameLayout {
    private final WheelRecyclerView mWheel;
    /**
     * Kept by reference, not copied, and indexed by the wheel's selected position, so it must stay
     * in step with the names last passed to the wheel.
     */
    private List<T> mItems = new ArrayList<>();

    public LinkageWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new WheelRecyclerView(context);
        addView(mWheel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract String nameOf(T item);

    public void setDisplayNumber(int displayNumber) {
        mWheel.setDisplayNumber(displayNumber);
    }

    public void setData(List<T> items) {
        mItems = items;
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(nameOf(item));
        }
        // The wheel resets its selection to index 0 here without calling onSelect, so a column
        // that depends on this one is not refilled by the listener and must be refilled by the
        // caller.
        mWheel.setData(names);
    }

    public int getSelected() {
        return mWheel.getSelected();
    }

    protected void listen(final OnSelectListener<T> listener) {
        mWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                listener.onSelect(position, mItems.get(position));
            }

            @Override
            public void onItemClick(int position, String data) {
                listener.onItemClick(position, data);
            }
        });
    }

    public interface OnSelectListener<T> {
        void onSelect(int position, T item);

        void onItemClick(int position, String text);
    }
}
