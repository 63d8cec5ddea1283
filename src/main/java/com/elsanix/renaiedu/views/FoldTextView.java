/*
 * TextView that starts limited to FOLD_LINES lines and switches between that limit and unlimited
 * lines on each click of itself.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可折叠的文字: 默认显示三行, 点一下展开, 再点收起
 */
public class FoldTextView extends TextView implements View.OnClickListener {
    private static final int FOLD_LINES = 3;
    private boolean folded = true;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLD_LINES);
        // Makes the view its own click listener; a listener set later replaces it and stops
        // folding.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        folded = !folded;
        // Integer.MAX_VALUE removes the line limit; folded starts true to match the limit set in
        // the constructor.
        setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
    }
}
