/*
 * Shows a full-screen confirmation popup over a dimmed activity window and closes it on its own
 * after two seconds. show() sets the window alpha to 0.6. The dismiss listener sets it back to 1.0
 * whether the popup closes by the timer, by an outside touch or through dismiss().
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

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;

/**
 * 支付成功
 */
public class PopPurchaseSuccess {
    private Context mContext;
    private View mView;
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wlBackground;

    public PopPurchaseSuccess(View view, Context context) {
        mView = view;
        mContext = context;

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_purchase_success, null);

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void show() {
        // The context given to the constructor must be an Activity for this cast to succeed.
        wlBackground = ((Activity) mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        mPopupWindow.setFocusable(true);
        //居中显示
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        mPopupWindow.update();

        // Registered on each show; the same attributes object captured above is reused to undo the
        // dimming.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wlBackground.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(wlBackground);
            }
        });
        // The auto-close is posted on the handler from MUtils, 2000 ms after show. It still runs
        // if the user closed the popup earlier, calling dismiss on a popup that is no longer
        // showing.
        MUtils.getMUtils().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
