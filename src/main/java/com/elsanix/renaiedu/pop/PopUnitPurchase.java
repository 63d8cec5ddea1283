/*
 * Shows a full-screen purchase confirmation popup centered over an anchor view and reports
 * confirmation through UnitPurchaseListener. show dims the hosting activity's window to 60% alpha
 * and registers a dismiss listener that restores full opacity, so every dismissal path undims the
 * screen. The submit button calls the listener and then closes the popup; the cancel button only
 * closes it.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elsanix.renaiedu.R;

public class PopUnitPurchase implements View.OnClickListener {
	private Button mSubmit;
	private Context mContext;
	private android.view.WindowManager.LayoutParams wlBackground;
	private View mView;
	private UnitPurchaseListener mPurchaseListener;
	public interface UnitPurchaseListener {
		void submit();
	}
	private PopupWindow mPopupWindow;
	public PopUnitPurchase(View view, Context context,UnitPurchaseListener purchaseListener) {
		this.mView = view;
		this.mPurchaseListener = purchaseListener;
		this.mContext = context;
		View inflate = LayoutInflater.from(context)
				.inflate(R.layout.pop_unit_purchase, null);
		inflate.findViewById(R.id.purchase_submit).setOnClickListener(this);
		inflate.findViewById(R.id.purchase_cancel).setOnClickListener(this);
		mPopupWindow = new PopupWindow(inflate, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	public void show() {
		// The context must be an Activity, or this cast fails; the attributes object is kept in a
		// field so the dismiss listener can restore its alpha.
		wlBackground = ((Activity) mContext).getWindow().getAttributes();
		wlBackground.alpha = 0.6f;// 透明度
		((Activity)mContext).getWindow().setAttributes(wlBackground);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0,
				0);
		mPopupWindow.update();
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				wlBackground.alpha = 1f;
				((Activity)mContext).getWindow().setAttributes(wlBackground);
			}
		});
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.purchase_cancel:
				this.dismiss();
				break;
			case R.id.purchase_submit:
				// The listener runs before dismiss, so it is called while the activity window is
				// still dimmed.
				this.mPurchaseListener.submit();
				this.dismiss();
				break;
		}
	}
}
