/*
 * Displays a full-screen progress popup with a spinning indicator, a percentage label and a cancel
 * control. initPop builds the window once, from the constructor. show centers the popup on the
 * given view's window and starts the indicator animation, setProgress updates the label, and
 * dissMiss closes the popup. The cancel control does not close the popup itself; it hands the
 * window to OnCancleListener, which decides whether to dismiss it.
 */
package com.elsanix.renaiedu.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.utils.UIUtils;

public class ProgressPop {
    PopupWindow mPopupWindow;
    Context mContext;
    private View mIv_progress;
    private TextView mTv_progress;
    OnCancleListener mCancleListener;

    public ProgressPop(Context mContext, OnCancleListener mCancleListener) {
        this.mCancleListener = mCancleListener;
        this.mContext = mContext;
        initPop();
    }


    private void initPop() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.pop_dialog_progress, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(mView);
        mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
        mIv_progress = mView.findViewById(R.id.iv_loading);
        mTv_progress = (TextView) mView.findViewById(R.id.tv_progress);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given to the constructor must be non-null, since it is called here
                // without a check.
                mCancleListener.onCancel(mPopupWindow);

            }
        });

        // A background drawable combined with focusable lets the popup take key input, so the Back
        // key dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);

    }

    public void setProgress(int progress) {
        // Example: 42 is shown as "42%"; any int is displayed as given, without clamping to 0 to
        // 100.
        UIUtils.setText(mTv_progress, progress + "%");

    }

    public void show(View mView) {

        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        // The animation is loaded and started again on every show, so showing the popup again
        // restarts the spin from the beginning.
        Animation mAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.progress);
        //使用ImageView显示动画
        mAnimation.setInterpolator(new LinearInterpolator());
        if (mAnimation != null) {
            mIv_progress.startAnimation(mAnimation);
        }


    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public interface OnCancleListener {
        public void onCancel(PopupWindow mPopupWindow);
    }

}
