/*
 * Shows a popup from pop_ico at the top of the window, with camera, photo and cancel items over a
 * backdrop layout. Any tap closes it, and taps on anything other than the backdrop are forwarded
 * to an optional View.OnClickListener. The activity window's alpha is left unchanged.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.renaiedu.R;

public class PopIco implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View v;
    private View.OnClickListener onClickListener;

    public PopIco(View view, Context context) {
        this.v = view;
        View viewPop = LayoutInflater.from(context).inflate(R.layout.pop_ico, null);
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rlBack = (RelativeLayout) viewPop.findViewById(R.id.rl_pop_ico_back);
        TextView tvCamera = (TextView) viewPop.findViewById(R.id.tv_pop_ico_camera);
        TextView tvPhoto = (TextView) viewPop.findViewById(R.id.tv_pop_ico_photo);
        TextView tvCancel = (TextView) viewPop.findViewById(R.id.tv_pop_ico_cancel);
        rlBack.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Optional; if it is null, the items only close the popup.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Places the popup at the top of the window holding v using showAtLocation with Gravity.TOP;
     * it is not anchored below v.
     */
    public void showAsDropDown() {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);//设置点击popupwindow外屏幕其它地方消失
        popupWindow.setFocusable(true);//使popupwindow的焦点可点击
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Every click closes the popup first, then passes the clicked item (not the backdrop) to
        // the optional listener, which can tell the items apart by id.
        popupWindow.dismiss();
        int i = v.getId();
        if (i == R.id.rl_pop_ico_back) {
            return;
        }
        // tv_pop_ico_cancel is not filtered out, so the listener receives cancel taps as well as
        // camera and photo.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
