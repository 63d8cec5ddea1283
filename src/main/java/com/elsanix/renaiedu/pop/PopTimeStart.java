/*
 * Shows a full-screen popup with a single button; a tap calls TimeStartListener.gotIt and then
 * closes the popup. show dims the host Activity to 60% alpha and centers the popup on the anchor
 * view from the constructor, and the dismiss listener brings alpha back to 1.0.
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

import com.elsanix.renaiedu.R;

public class PopTimeStart {
	
	private PopupWindow mPopupWindow;
	private Context mContext;
	private View mView;
	private WindowManager.LayoutParams wlBackground;
	private TimeStartListener mTimeStartListener;
	private Button button;

	public PopTimeStart(View mParentView,Context context,TimeStartListener timeStartListener) {
		mTimeStartListener = timeStartListener;
		mView = mParentView;
		mContext = context;
		View mParent = LayoutInflater.from(context).inflate(R.layout.pop_time_start, null);
		button = (Button) mParent.findViewById(R.id.pop_time_start);
		// The listener runs before dismiss and is called without a null check, so the constructor
		// is given a non-null one.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTimeStartListener.gotIt();
				dismiss();
			}
		});
		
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

		// The background, with outside-touchable and focusable, lets an outside touch or the back
		// key close the popup as well as the button.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		mPopupWindow.update();
		// Registered on each show; whichever way the popup closes, the dimming is undone.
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
	
	public interface TimeStartListener{
		void gotIt();
	}
	
}
