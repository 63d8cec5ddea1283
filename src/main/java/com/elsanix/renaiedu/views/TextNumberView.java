/*
 * Shows a count as current/max and refreshes the text whenever either number is set. Neither value
 * is clamped: setCurrentCount(250) with a max of 200 shows 250/200, and until setMax is called the
 * max shows as 0.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计数: 显示 "当前/最多", 如输入框已输入的字数或当前题号
 */
public class TextNumberView extends TextView {
    private int mMax;
    private int mCurrentCount;

    public TextNumberView(Context context) {
        this(context, null);
    }

    public TextNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
        show();
    }

    public void setCurrentCount(int currentCount) {
        mCurrentCount = currentCount;
        show();
    }

    private void show() {
        setText(mCurrentCount + "/" + mMax);
    }
}
