/*
 * Wraps one PopupWindow around the recording layout. The constructor inflates the layout once at
 * content size, and callers then show it at a position on screen and dismiss it. getPopupWindow
 * exposes the window for any other setting.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;

/**
 * 录音中的浮层: 话筒图标(iv_recording_icon)和录音时长(tv_recording_time)
 */
public class PopRecording {

    private PopupWindow mPopupWindow;

    public PopRecording(Context context) {
        // Inflated with no parent, so the root's own layout params are dropped and the size comes
        // only from the WRAP_CONTENT values below.
        View mParent = LayoutInflater.from(context).inflate(R.layout.pop_recording, null);
        mPopupWindow = new PopupWindow(mParent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
