/*
 * Builds a full-screen popup for picking one of three purchase options and reports the pick to a
 * listener given by the caller. The constructor inflates the layout and wires every button to this
 * object's onClick. It then pre-selects mWx by simulating a click on it. show() dims the host
 * activity's window to alpha 0.6, and the dismiss listener restores it to 1.0 whichever way the
 * popup closes. Submitting hands the current option code to PurchaseListener.submit and then
 * closes the popup; cancelling only closes it.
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
import android.widget.RadioButton;

import com.elsanix.renaiedu.R;

/**
 * 支付方式
 */
public class PopPurchase implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private PopupWindow mPopupWindow;
    /**
     * Holds the activity window attributes captured in show(); the dismiss listener changes alpha
     * on this same object and applies it again to undo the dimming.
     */
    private WindowManager.LayoutParams wlBackground;

    private PurchaseListener mPurchaseListener;
    private RadioButton mWx;
    private RadioButton mZfb;
    private RadioButton mYl;

    /**
     * Code of the chosen option: 2 for mWx, 1 for mZfb, 3 for mYl. The initial 0 is overwritten by
     * the performClick in the constructor, so submit never sees 0.
     */
    private int mSelectedPurchase = 0;

    public PopPurchase(View view, Context context, PurchaseListener purchaseListener) {
        mView = view;
        this.mPurchaseListener = purchaseListener;
        mContext = context;

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_purchase, null);
        inflate.findViewById(R.id.purchase_submit).setOnClickListener(this);
        inflate.findViewById(R.id.purchase_cancel).setOnClickListener(this);
        mWx = (RadioButton) inflate.findViewById(R.id.radio_purchase_wx);
        mWx.setOnClickListener(this);
        mZfb = (RadioButton) inflate.findViewById(R.id.radio_purchase_zfb);
        mZfb.setOnClickListener(this);
        mYl = (RadioButton) inflate.findViewById(R.id.radio_purchase_yl);
        mYl.setOnClickListener(this);

        // Goes through onClick as a real tap would, so mWx is checked and mSelectedPurchase
        // becomes 2 before the user touches anything.
        mWx.performClick();

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void show() {
        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        wlBackground = ((Activity) mContext).getWindow().getAttributes();
        wlBackground.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(wlBackground);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        mPopupWindow.setFocusable(true);
        //居中显示
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wlBackground.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(wlBackground);
            }
        });
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase_submit:
                // Reports the code first and only then dismisses; if the user never changed the
                // option this is 2.
                mPurchaseListener.submit(mSelectedPurchase);
                dismiss();
                break;
            case R.id.purchase_cancel:
                dismiss();
                break;
            // The three radio buttons are not in one group, so each case unchecks the other two by
            // hand to keep exactly one checked.
            case R.id.radio_purchase_wx:
                mZfb.setChecked(false);
                mYl.setChecked(false);
                mSelectedPurchase = 2;
                break;
            case R.id.radio_purchase_zfb:
                mWx.setChecked(false);
                mYl.setChecked(false);
                mSelectedPurchase = 1;
                break;
            case R.id.radio_purchase_yl:
                mWx.setChecked(false);
                mZfb.setChecked(false);
                mSelectedPurchase = 3;
                break;
        }

    }

    public interface PurchaseListener {
        void submit(int type);
    }
}
