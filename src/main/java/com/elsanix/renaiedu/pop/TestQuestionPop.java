/*
 * A full-screen, focusable popup showing a fixed question layout; tapping its entry control
 * dismisses it. Because it is a PopupWindow subclass, callers show it directly with the inherited
 * show methods.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;

/**
 * 选择化提问
 */
public class TestQuestionPop extends PopupWindow implements View.OnClickListener {
    private final Context mContext;

    public TestQuestionPop(Context context){
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.testquestion_pop, null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(inflate);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        View entry = inflate.findViewById(R.id.entry);
        entry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the entry control is registered with this listener, so any click that reaches here
        // closes the popup.
        dismiss();
    }

}
