/*
 * An ImageView measured as a square: the width spec is also passed as the height spec, so an exact
 * width of 120px yields a view of 120 by 120.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片: 高度等于宽度
 */
public class SquareImgeView extends ImageView {

    public SquareImgeView(Context context) {
        super(context);
    }

    public SquareImgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
