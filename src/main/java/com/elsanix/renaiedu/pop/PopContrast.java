/*
 * Shows a bottom popup with two checkboxes that act as mutually exclusive play toggles for two
 * videos, the practice one and the user's own. Checking one box unchecks the other, puts the zt
 * icon on it and bf on the other, and tells the listener to stop the other video before playing
 * this one. Unchecking a box tells the listener to stop that video. mCheckdPractice remembers the
 * last box checked so that stopPlay can uncheck it, which in turn fires the stop callback. Showing
 * dims the host Activity to alpha 0.6 until dismissal.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.renaiedu.R;

/**
 *
 * 对比视频播放
 */


public class PopContrast implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    private View mView;
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;
    /**
     * zt goes on the checked box and bf on unchecked ones.
     */
    private Drawable zt;
    private Drawable bf;
    private Context mContext;
    private CheckBox mPractice;
    private CheckBox mMyPractice;

    public PopContrast(View view, Context context){
        mView = view;
        mContext =  context;
        View view1 = LayoutInflater.from(context).inflate(R.layout.pop_contrast, null);
        mPractice = (CheckBox) view1.findViewById(R.id.practice);
        mMyPractice = (CheckBox) view1.findViewById(R.id.my_practice);
        mPractice.setOnCheckedChangeListener(this);
        mMyPractice.setOnCheckedChangeListener(this);
        view1.findViewById(R.id.tv_exit).setOnClickListener(this);
        mPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        zt = mContext.getResources().getDrawable(R.drawable.zt);
        bf = mContext.getResources().getDrawable(R.drawable.bf);
        // setCompoundDrawables draws only within each drawable's bounds and does not size it, so
        // both icons are given bounds from their minimum size here.
        zt.setBounds(0, 0, zt.getMinimumWidth(), zt.getMinimumHeight());
        bf.setBounds(0, 0, bf.getMinimumWidth(), bf.getMinimumHeight());
    }

    /**
     * 设置我的辅导
     */
    public void setPracticeInfo(String info){
        mPractice.setText(info);
    }

    /**
     * Must be set before either box changes state, since onCheckedChanged calls it without a null
     * check.
     */
    private OnContrastListener mOnContrastListener;

    public void setOnContrastListener(OnContrastListener onContrastListener)
    {
        mOnContrastListener = onContrastListener;
    }

    public void show()
    {
        wlBackground = ((Activity)mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;// 0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Anchored to the bottom of the window that holds mView.
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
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
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_exit:
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch (buttonView.getId()){
            case R.id.practice:
                if(isChecked){
                    // If my_practice was checked, unchecking it here re-enters onCheckedChanged
                    // with isChecked false, which already calls stopMyPractice and sets bf. When
                    // switching boxes the listener can therefore get stopMyPractice twice, once
                    // from that nested call and once below.
                    mMyPractice.setChecked(false);
                    mPractice.setCompoundDrawables(zt, null, null, null);
                    mMyPractice.setCompoundDrawables(bf, null, null, null);
                    mOnContrastListener.stopMyPractice();
                    mOnContrastListener.playPractice();
                    // Remembered so that stopPlay can uncheck this box later.
                    mCheckdPractice = mPractice;
                }else{
                    // This branch runs whether the uncheck comes from the user, from stopPlay or
                    // from the other box being checked; mCheckdPractice still points at this box
                    // afterwards.
                    mOnContrastListener.stopPractice();
                    mPractice.setCompoundDrawables(bf, null, null, null);
                }
                break;
            case R.id.my_practice:
                if(isChecked){
                    mPractice.setChecked(false);
                    mMyPractice.setCompoundDrawables(zt, null, null, null);
                    mPractice.setCompoundDrawables(bf, null, null, null);
                    // Same nested-call effect as the practice branch: switching from practice can
                    // call stopPractice twice.
                    mOnContrastListener.stopPractice();
                    mOnContrastListener.playMyPractice();
                    mCheckdPractice = mMyPractice;
                }else{
                    mOnContrastListener.stopMyPractice();
                    mMyPractice.setCompoundDrawables(bf, null, null, null);
                }
                break;
        }
    }

    /**
     * The last box checked, or null until one is. It is not cleared on uncheck, so stopPlay may
     * call setChecked(false) on a box that is already unchecked, which fires nothing.
     */
    private CheckBox mCheckdPractice;

    public interface OnContrastListener{

        void playPractice();

        void playMyPractice();

        void stopPractice();

        void stopMyPractice();
    }

    /**
     * Unchecks the playing box; its onCheckedChanged then calls the matching stop callback and
     * sets the bf icon.
     */
    public void stopPlay(){
        if(mCheckdPractice != null) mCheckdPractice.setChecked(false);
    }
}
