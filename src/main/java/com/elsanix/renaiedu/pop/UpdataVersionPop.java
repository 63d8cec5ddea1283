/*
 * Shows a full-screen version update popup with the given release text, an entry control and a
 * cancel control. initPop, called once from the constructor, fills a scrollable text view with the
 * content, and show centers the popup over the given view's window. Cancel closes the popup here,
 * while entry only calls OnClickListener.onEntry with the window, leaving the caller to act on it
 * and to dismiss it.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.renaiedu.R;

public class UpdataVersionPop implements View.OnClickListener {
    PopupWindow mPopupWindow;
    Context mContext;
    private final String mContent;
    private View mEntry;
    private View mCancel;
    private OnClickListener mOnClickListener;
    private TextView mTextView;

    /**
     * This interface is declared inside this class, so it is distinct from View.OnClickListener,
     * which the class itself implements for the entry control.
     */
    public interface OnClickListener {
        public void onEntry(PopupWindow mPopupWindow);

    }

    public UpdataVersionPop(Context mContext, String mContent, OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mContent = mContent;
        this.mOnClickListener = mOnClickListener;

        initPop();
    }


    private void initPop() {
        View mView = View.inflate(mContext, R.layout.updata_version_pop, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(mView);
        mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);

        mEntry = mView.findViewById(R.id.entry);
        mCancel = mView.findViewById(R.id.cancel);
        mTextView = (TextView) mView.findViewById(R.id.tv_detail);
        // Lets release text that is longer than the view scroll within it.
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTextView.setText(mContent);
        mEntry.setOnClickListener(this);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

    }

    public void show(View mView) {
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        mOnClickListener.onEntry(mPopupWindow);
    }
}
