/*
 * Lays out up to nine images in a square grid. setImagesData creates one ImageView per item
 * through the adapter, which also loads each image, and picks the column count. onLayout then
 * places the children row by row in equal square cells.
 */
package com.elsanix.renaiedu.views.groupimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格拼图(如班级头像): 最多九张, 一张占满, 两到四张两列, 更多三列
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int GAP_DP = 2;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;
    private int mColumns = 1;

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Requires setAdapter first. Items past nine are dropped through a subList view. The column
     * count is 1 for one item, 2 for up to four items (zero included) and 3 for five to nine.
     */
    public void setImagesData(List<T> list) {
        removeAllViews();
        mImgDataList = list.size() > MAX_SIZE ? list.subList(0, MAX_SIZE) : list;
        int count = mImgDataList.size();
        mColumns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        for (T t : mImgDataList) {
            ImageView imageView = mAdapter.generateImageView(getContext());
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, t);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the measured width so the grid is square; with two columns and two
        // images the lower half stays empty.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int gap = (int) (GAP_DP * getResources().getDisplayMetrics().density);
        // Cell side left after the gaps: width 300px, 3 columns and a 4px gap give (300 - 8) / 3 =
        // 97, so child 4 sits at row 1, column 1, with left and top at 101.
        int cell = (r - l - gap * (mColumns - 1)) / mColumns;
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumns;
            int column = i % mColumns;
            int left = column * (cell + gap);
            int top = row * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
