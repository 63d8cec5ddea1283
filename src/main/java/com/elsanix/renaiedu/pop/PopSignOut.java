/*
 * Shows a full-screen confirmation popup with a message and submit and cancel buttons, anchored on
 * a view from the caller. The constructor sets the message and wires both buttons, and
 * setButtonText can relabel them. show dims the host Activity to 60% alpha only when the popup is
 * not already visible, and the dismiss listener restores it. Submit calls OnSignOutListener.submit
 * and then dismisses; cancel only dismisses.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.elsanix.renaiedu.R;

public class PopSignOut implements OnClickListener {
	
	private PopupWindow mPopupWindow;
	private Context mContext;
	/**
	 * Anchor passed to showAtLocation; its window token places the popup.
	 */
	private View mView;
	private WindowManager.LayoutParams wlBackground;
	private OnSignOutListener mSignOutListener;
	private Button mSubmit;
	private Button mCancel;

	public PopSignOut(View mParentView,Context context,String str,OnSignOutListener signOutListener) {
		mView = mParentView;
		mSignOutListener = signOutListener;
		mContext = context;
		View mParent = LayoutInflater.from(context).inflate(R.layout.pop_sign_out, null);
		mSubmit = (Button) mParent.findViewById(R.id.submit);
		mCancel = (Button) mParent.findViewById(R.id.cancel);
		mSubmit.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		TextView textView = (TextView) mParent.findViewById(R.id.text);
		textView.setText(str);
		mPopupWindow = new PopupWindow(mParent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	public void setButtonText(String submit,String cancel){
		mSubmit.setText(submit);
		mCancel.setText(cancel);
	}
	
	/**
	 * 显示popwindow
	 */
	public void show() {
		// Repeated show calls while the popup is visible do nothing, so the window is not dimmed
		// again and the popup is not re-shown.
		if(!mPopupWindow.isShowing()){
			wlBackground = ((Activity) mContext).getWindow().getAttributes();
			wlBackground.alpha = 0.6f; // 0.0-1.0
			((Activity) mContext).getWindow().setAttributes(wlBackground);

			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			mPopupWindow.update();
			// Undoes the dimming on any close: a button, an outside touch or dismiss().
			mPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					wlBackground.alpha = 1.0f;
					((Activity) mContext).getWindow().setAttributes(wlBackground);
				}
			});
		}
	}
	
	/**
	 * 提供外部调用 窗口关闭方法
	 */
	public void dismiss(){
		mPopupWindow.dismiss();
	}
	
	public interface OnSignOutListener{
		void submit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
			
		case R.id.submit:
			// The listener runs before dismiss, while the popup is still open; it is called
			// without a null check.
			mSignOutListener.submit();
			dismiss();
			break;
		}
	}
}
