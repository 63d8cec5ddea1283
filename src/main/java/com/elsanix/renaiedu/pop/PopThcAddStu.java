/*
 * Shows a full-screen popup with two text views and submit and cancel buttons, anchored on a view
 * from the caller. Submit reads both texts as strings, passes them to OnSignOutListener.submit and
 * then dismisses; cancel only dismisses. show dims the host Activity to 60% alpha, and the dismiss
 * listener restores full alpha.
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
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.elsanix.renaiedu.R;

public class PopThcAddStu implements OnClickListener {
	
	private PopupWindow mPopupWindow;
	private Context mContext;
	private View mView;
	private WindowManager.LayoutParams wlBackground;
	private OnSignOutListener mSignOutListener;
	private TextView mPhoneView;
	private TextView mTextView;

	public PopThcAddStu(View mParentView,Context context,OnSignOutListener signOutListener) {
		mView = mParentView;
		mSignOutListener = signOutListener;
		mContext = context;
		View mParent = LayoutInflater.from(context).inflate(R.layout.pop_thc_add_stu, null);
		mPhoneView = (TextView) mParent.findViewById(R.id.add_phone);
		mTextView = (TextView) mParent.findViewById(R.id.add_text);
		// Only the two buttons get click handlers; the text views are read once, when submit is
		// tapped.
		mParent.findViewById(R.id.submit).setOnClickListener(this);
		mParent.findViewById(R.id.cancel).setOnClickListener(this);
		mPopupWindow = new PopupWindow(mParent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * 显示popwindow
	 */
	public void show() {
		wlBackground = ((Activity) mContext).getWindow().getAttributes();
		wlBackground.alpha = 0.6f; // 0.0-1.0
		((Activity) mContext).getWindow().setAttributes(wlBackground);

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		mPopupWindow.update();
		// Set after showing; any close, by a button, an outside touch or dismiss(), puts alpha
		// back to 1.0.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				wlBackground.alpha = 1.0f;
				((Activity) mContext).getWindow().setAttributes(wlBackground);
			}
		});
	}
	
	/**
	 * 提供外部调用 窗口关闭方法
	 */
	public void dismiss(){
		mPopupWindow.dismiss();
	}
	
	public interface OnSignOutListener{
		void submit(String phone,String test);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
			
		case R.id.submit:
			// The add_phone text goes first and the add_text text second, passed as entered, empty
			// strings included; the listener has no null check.
			mSignOutListener.submit(mPhoneView.getText().toString(),mTextView.getText().toString());
			dismiss();
			break;
		}
	}
}
