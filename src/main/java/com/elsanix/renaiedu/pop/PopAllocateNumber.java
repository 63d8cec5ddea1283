/*
 * Shows a full-screen popup with a single number field and reports the parsed number, together
 * with a stored position, to OnNumberListener on submit. show(number, postion) fills the field and
 * records the position, while show() reuses whatever the field and position already hold. Each
 * show dims the host window to alpha 0.6 and installs a dismiss listener that sets it back to 1.0,
 * so the context must be an Activity for those casts. Submit and cancel both close the popup;
 * submit does so only after trying to parse.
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
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.EmptyUtils;

/**
 *
 * 分配分钟数
 */


public class PopAllocateNumber implements View.OnClickListener
{
    private View mView;
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;
    private Context mContext;
    private OnNumberListener mOnNumberListener;
    private EditText mAllocateNumber;
    /**
     * Position from the last show(number, postion) call, returned unchanged in submit; it stays 0
     * until that method is first called.
     */
    private int postion;

    public PopAllocateNumber(View view, Context context, OnNumberListener onNumberListener)
    {
        mView = view;
        mOnNumberListener = onNumberListener;
        mContext = context;
        View view1 = LayoutInflater.from(context).inflate(R.layout.pop_allocate_number, null);
        mAllocateNumber = ((EditText) view1.findViewById(R.id.allocate_number));
        view1.findViewById(R.id.submit).setOnClickListener(this);
        view1.findViewById(R.id.cancel).setOnClickListener(this);
        // Created once and reused across every show call.
        mPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setHint(String hint){
        mAllocateNumber.setHint(hint);
    }

    public void show(int number,int postion)
    {
        // The attributes are read again on each show, so the dismiss listener restores the window
        // as it was at this show.
        wlBackground = ((Activity)mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;// 0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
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

        this.postion = postion;
        // The number is written as decimal text, for example 30 becomes "30", so it can be edited
        // and parsed back in onClick.
        mAllocateNumber.setText(number + "");
    }

    /**
     * Shows the popup without filling the field or changing postion, so any text left from an
     * earlier use remains.
     */
    public void show(){
        wlBackground = ((Activity)mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;// 0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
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

    public void dismiss()
    {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                try
                {
                    // Text that EmptyUtils.isNotEmpty rejects skips the listener. Text like "12a"
                    // or "99999999999" makes Integer.valueOf throw NumberFormatException, which is
                    // caught and logged. In both cases the popup still closes below without the
                    // listener being called.
                    if(EmptyUtils.isNotEmpty(mAllocateNumber.getText().toString())) mOnNumberListener.submit(Integer.valueOf(mAllocateNumber.getText().toString()),postion);
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                dismiss();
                break;
        }
    }

    public interface OnNumberListener{
        /**
         * The number may be zero or negative, because the only check is that it parses.
         */
        void submit(int number,int postion);
    }
}
