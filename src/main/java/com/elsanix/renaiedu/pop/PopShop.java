/*
 * Builds a confirmation popup for spending points on a goods item, filled from the
 * ReadyExchangeBean.DataBean given to the constructor. The constructor writes the goods name, the
 * needed score and the remaining score, then picks which rows and buttons to show. An address on
 * file enables buy and cancel, no address offers an add-address button, and a negative balance
 * hides those and shows a notice and a close button. show dims the host Activity to 60% alpha and
 * centers the popup. Buy and add-address taps go to the PopShopClickListner with this popup and
 * the bean; close and cancel only dismiss.
 */
package com.elsanix.renaiedu.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.shop.ReadyExchangeBean;
import com.elsanix.renaiedu.beans.shop.ReadyExchangeBean.DataBean;
import com.elsanix.renaiedu.utils.UIUtils;

public class PopShop implements OnClickListener {
	private PopupWindow mPopupWindow;
	private TextView tv_shop_close;
	private Context mContext;
	private TextView tv_shop_buy;
	private TextView tv_shop_cancle;
	private TextView tv_shop_add_address;
	/**
	 * Bean shown in the popup, returned by getBean and passed back on buy and add-address taps.
	 */
	private ReadyExchangeBean.DataBean mBean;
	private WindowManager.LayoutParams wlBackground;
	/**
	 * Gets buy and add-address taps; onClick calls it without a null check, so the constructor is
	 * given a non-null listener.
	 */
	private PopShopClickListner mShopClickListner;

	public DataBean getBean() {
		return mBean;
	}

	public PopShop(Context context, DataBean bean,
			PopShopClickListner shopClickListner) {
		mBean = bean;
		mContext = context;
		mShopClickListner = shopClickListner;
		View mParent = LayoutInflater.from(context).inflate(R.layout.pop_shop,
				null);
		tv_pop_shop_goods = (TextView) mParent
				.findViewById(R.id.tv_pop_shop_goods);
		tv_pop_shop_price = (TextView) mParent
				.findViewById(R.id.tv_pop_shop_price);
		tv_pop_shop_remain = (TextView) mParent
				.findViewById(R.id.tv_pop_shop_remain);
		tv_pop_shop_user_name = (TextView) mParent
				.findViewById(R.id.tv_pop_shop_user_name);
		tv_pop_shop_user_tel = (TextView) mParent
				.findViewById(R.id.tv_pop_shop_user_tel);
		tv_pop_shop_user_address = (TextView) mParent
				.findViewById(R.id.tv_pop_shop_user_address);
		tv_shop_buy = (TextView) mParent.findViewById(R.id.tv_shop_buy);
		tv_shop_buy.setOnClickListener(this);
		tv_shop_cancle = (TextView) mParent.findViewById(R.id.tv_shop_cancle);
		tv_shop_cancle.setOnClickListener(this);
		tv_shop_close = (TextView) mParent.findViewById(R.id.tv_shop_close);
		tv_shop_close.setOnClickListener(this);
		tv_shop_add_address = (TextView) mParent
				.findViewById(R.id.tv_shop_add_address);
		tv_shop_add_address.setOnClickListener(this);
		ll_shop_notice = (LinearLayout) mParent
				.findViewById(R.id.ll_shop_notice);
		ll_shop_button_close = (LinearLayout) mParent
				.findViewById(R.id.ll_shop_button_close);
		ll_shop_button_add_address = (LinearLayout) mParent
				.findViewById(R.id.ll_shop_button_add_address);
		ll_shop_button_buy = (LinearLayout) mParent
				.findViewById(R.id.ll_shop_button_buy);
		ll_shop_no_address = (LinearLayout) mParent
				.findViewById(R.id.ll_shop_no_address);
		ll_shop_address = (LinearLayout) mParent
				.findViewById(R.id.ll_shop_address);

		UIUtils.setText(tv_pop_shop_goods, bean.getGoodsName());
		UIUtils.setText(tv_pop_shop_price, "" + bean.getNeedScore());
		// Status 1 fills the name, phone and address rows; any other value hides the buy button,
		// cancel and the address block and shows the add-address button and the no-address hint
		// instead.
		if(bean.getAddrStatus() == 1){
			UIUtils.setText(tv_pop_shop_user_name, bean.getUserName());
			UIUtils.setText(tv_pop_shop_user_tel, bean.getMobile());
			UIUtils.setText(tv_pop_shop_user_address, bean.getAddress());
		}else{
			ll_shop_button_buy.setVisibility(View.GONE);
			tv_shop_cancle.setVisibility(View.GONE);
			ll_shop_address.setVisibility(View.GONE);
			ll_shop_button_add_address.setVisibility(View.VISIBLE);
			ll_shop_no_address.setVisibility(View.VISIBLE);
		}
		// Remaining score after the exchange, shown even when negative: a user score of 100 and a
		// need of 150 gives -50, which takes the branch below.
		long remain = bean.getUserScore() - bean.getNeedScore();
		UIUtils.setText(tv_pop_shop_remain, "" + remain);
		// Runs after the address branch, so it overrides it: with too few points add-address, buy
		// and cancel are hidden whatever the address status, and the notice and close button are
		// shown.
		if (remain < 0) {
			ll_shop_button_add_address.setVisibility(View.GONE);
			ll_shop_notice.setVisibility(View.VISIBLE);
			ll_shop_button_buy.setVisibility(View.GONE);
			tv_shop_cancle.setVisibility(View.GONE);
			ll_shop_button_close.setVisibility(View.VISIBLE);
		}
		// Sized to its content and centered by show.
		mPopupWindow = new PopupWindow(mParent, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	// 显示
	public void show() {
		wlBackground = ((Activity) mContext).getWindow().getAttributes();
		wlBackground.alpha = 0.6f; // 0.0-1.0
		((Activity) mContext).getWindow().setAttributes(wlBackground);

		// The background, with outside-touchable and focusable, lets an outside touch or the back
		// key dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(((Activity) mContext).getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
		mPopupWindow.update();
		// Restores full alpha however the popup closes; it reads wlBackground, which show has just
		// set.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				wlBackground.alpha = 1.0f;
				((Activity) mContext).getWindow().setAttributes(wlBackground);
			}
		});
	}

	// 提供外部 隐藏方法
	public void dismiss() {
		mPopupWindow.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shop_close:
			// 关闭
			dismiss();
			break;

		// Buy does not dismiss here; the listener gets this popup so it can call dismiss itself.
		case R.id.tv_shop_buy:
			// 购买
			mShopClickListner.buyClick(this,mBean);
			break;
		case R.id.tv_shop_cancle:
			// 取消
			dismiss();
			break;
		// Like buy, this leaves the popup open and hands control to the listener.
		case R.id.tv_shop_add_address:
			// 添加地址
			mShopClickListner.addAddressClick(this,mBean);
			break;
		}
	}

	public interface PopShopClickListner {
		void buyClick(PopShop popShop, DataBean mBean);

		void addAddressClick(PopShop popShop, DataBean mBean);
	}

	private TextView tv_pop_shop_goods;
	private TextView tv_pop_shop_price;
	private TextView tv_pop_shop_remain;
	private TextView tv_pop_shop_user_name;
	private LinearLayout ll_shop_notice;
	private LinearLayout ll_shop_button_close;
	private LinearLayout ll_shop_button_add_address;
	private LinearLayout ll_shop_button_buy;
	private TextView tv_pop_shop_user_tel;
	private TextView tv_pop_shop_user_address;
	private LinearLayout ll_shop_no_address;
	private LinearLayout ll_shop_address;
}
