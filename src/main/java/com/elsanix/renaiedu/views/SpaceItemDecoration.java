/*
 * Adds a fixed gap, in pixels, below every row of a RecyclerView, the last row included; the top
 * and sides stay at zero.
 */
package com.elsanix.renaiedu.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行间距: 每行下面留 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
