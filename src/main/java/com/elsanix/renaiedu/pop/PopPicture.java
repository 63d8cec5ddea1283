/*
 * Shows a bottom popup built from the same pop_ico layout as PopIco and passes camera and photo
 * choices to an OnPictureListener. Only those two items get click handlers here, so the cancel
 * item and the backdrop do nothing and the user closes the popup by touching outside or pressing
 * back. Show dims the Activity to alpha 0.6 and the dismiss listener sets it back to 1.0.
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

import com.elsanix.renaiedu.R;

/**
 *
 * 照片选择框
 */


public class PopPicture implements View.OnClickListener
{
    private View mView;
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;
    private Context mContext;
    private OnPictureListener mPictureListener;


    /**
     * show casts the context to Activity, so an Activity must be passed.
     */
    public PopPicture(View view, Context context, OnPictureListener onPictureListener){
        mView = view;
        mPictureListener =  onPictureListener;
        mContext =  context;
        View view1 = LayoutInflater.from(context).inflate(R.layout.pop_ico, null);
        view1.findViewById(R.id.tv_pop_ico_camera).setOnClickListener(this);
        view1.findViewById(R.id.tv_pop_ico_photo).setOnClickListener(this);
        mPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show()
    {
        // Read again on each show, so the restore matches the window's state at this show.
        wlBackground = ((Activity)mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;// 0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);//设置点击popupwindow外屏幕其它地方消失
        mPopupWindow.setFocusable(true);//使popupwindow的焦点可点击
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
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.tv_pop_ico_camera:
                // The listener runs while the popup is still open; dismissing afterwards closes it
                // and restores the window alpha.
                mPictureListener.camera();
                dismiss();
                break;
            case R.id.tv_pop_ico_photo:
                mPictureListener.photo();
                dismiss();
                break;
        }
    }

    public interface OnPictureListener{
        /**
         * Called when the camera item is tapped; photo is called for the photo item.
         */
        void camera();
        void photo();
    }
}
