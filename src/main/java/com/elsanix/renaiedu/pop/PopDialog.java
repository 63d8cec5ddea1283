/*
 * Shows a centered popup with a title and confirm and cancel buttons. The constructor dims the
 * host Activity to alpha 0.6 at once, before show, and the dismiss listener sets it back to 1.0.
 * Confirm passes the popup to OnClickListener.onEntry without closing it, so the callback decides
 * what happens; cancel dismisses. The title also gets this click handler, but onClick has no case
 * for it, so tapping it does nothing.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.renaiedu.R;

/**
 *
 * 弹框
 */


public class PopDialog implements View.OnClickListener
{
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;
    private Context mContext;
    private TextView pop_dialog_comfirm;
    private TextView pop_dialog_cancle;
    private TextView pop_dialog_title;
    private OnClickListener mOnClickListener;

    public PopDialog(Context context, String title, OnClickListener onClickListener){
        mContext = context;
        mOnClickListener = onClickListener;
        View view1 = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        pop_dialog_comfirm = (TextView) view1.findViewById(R.id.pop_dialog_comfirm);
        pop_dialog_comfirm.setOnClickListener(this);
        pop_dialog_cancle = (TextView) view1.findViewById(R.id.pop_dialog_cancle);
        pop_dialog_cancle.setOnClickListener(this);
        pop_dialog_title = (TextView) view1.findViewById(R.id.pop_dialog_title);
        pop_dialog_title.setOnClickListener(this);
        pop_dialog_title.setText(title);
        // The window starts at MATCH_PARENT width and WRAP_CONTENT height, and the width is
        // switched to WRAP_CONTENT below, so the content decides both.
        mPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view1);
        // Dimming happens here at construction rather than in show, and the cast requires the
        // context to be an Activity.
        wlBackground = ((Activity)mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;// 0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(wlBackground);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();

        //关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                wlBackground.alpha = 1.0f;
                ((Activity)mContext).getWindow().setAttributes(wlBackground);
            }
        });
    }

    public void show()
    {
        // Centered against the activity's whole decor view.
        mPopupWindow.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.pop_dialog_cancle:
                dismiss();
                break;
            case R.id.pop_dialog_comfirm:
                // The popup stays open here; onEntry has to dismiss it, which also lifts the
                // dimming through the dismiss listener.
                mOnClickListener.onEntry(mPopupWindow);
                break;
        }
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public interface OnClickListener{
        /**
         * Receives the popup so the callback can dismiss it once the confirmed action is done.
         */
        void onEntry(PopupWindow popupWindow);
    }
}
