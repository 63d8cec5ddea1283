/*
 * Shows a full-screen share popup with a close icon and WeChat, QQ, friend-circle and Weibo icons,
 * and passes each share tap to a SharePopListener given through setListener. The constructor
 * inflates the layout and makes this object the click handler of all five icons. show dims the
 * host window to 60% alpha and centers the popup on its decor view, and the dismiss listener
 * restores full alpha. The context must be an Activity, since show casts it.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.elsanix.renaiedu.R;

public class PopShare implements OnClickListener{

	private PopupWindow mPopupWindow;
	private ImageView iv_share_close;
	private Context mContext;
	private View mView;
	private ImageView iv_wechat;
	private ImageView iv_qq;
	private ImageView iv_weibo;
	/**
	 * Host window attributes, read by show and reused by the dismiss listener to put alpha back to
	 * 1.0; null until show has run.
	 */
	private WindowManager.LayoutParams wlBackground;
	/**
	 * Optional: onClick checks it for null, so share taps do nothing until setListener is called.
	 */
	private SharePopListener mListener;
	private final View iv_friend;

	public PopShare(Context context) {
		mContext = context;
		View mParent = LayoutInflater.from(context).inflate(
				R.layout.ui_pop_share, null);
		iv_share_close = (ImageView) mParent.findViewById(R.id.iv_share_close);
		iv_share_close.setOnClickListener(this);
		iv_wechat = (ImageView) mParent.findViewById(R.id.iv_wechat);
		iv_wechat.setOnClickListener(this);
		iv_qq = (ImageView) mParent.findViewById(R.id.iv_qq);
		iv_qq.setOnClickListener(this);
		iv_weibo = (ImageView) mParent.findViewById(R.id.iv_weibo);
		iv_friend = mParent.findViewById(R.id.iv_friend_circle);
		iv_friend.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		mPopupWindow = new PopupWindow(mParent,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 显示popwindow
	 */
	public void show() {
		wlBackground = ((Activity) mContext).getWindow().getAttributes();
		wlBackground.alpha = 0.6f; // 0.0-1.0
		((Activity) mContext).getWindow().setAttributes(wlBackground);

		// The background drawable, set together with outside-touchable and focusable, lets an
		// outside touch or the back key close the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(((Activity) mContext).getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
		mPopupWindow.update();
		// Set again on every show call, replacing the previous listener; whatever closes the popup
		// (the close icon, an outside touch or dismiss), the 0.6 dimming is undone.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				wlBackground.alpha = 1.0f;
				((Activity) mContext).getWindow().setAttributes(wlBackground);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close is handled here; only the four share icons reach the listener.
		case R.id.iv_share_close:
			dismiss();
			break;
		case R.id.iv_wechat:
			if (mListener != null) {
				mListener.onWeChatClick();
			}
			break;
		case R.id.iv_qq:
			if (mListener != null) {
				mListener.onQQClick();
			}
			break;
		case R.id.iv_friend_circle:
			if (mListener != null) {
				mListener.onFriendClick();
			}
			break;
		case R.id.iv_weibo:
			if (mListener != null) {
				mListener.onWeiBoClick();
			}
			break;

		}
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	/**
	 * 提供外部调用 窗口关闭方法
	 */
	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public interface SharePopListener {
		void onWeChatClick();

		void onQQClick();

		void onFriendClick();

		void onWeiBoClick();
	}

	public void setListener(SharePopListener mListener) {
		this.mListener = mListener;
	}
}
