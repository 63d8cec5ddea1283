/*
 * Lazy singleton holding one WeChat API object that is created and registered with the app id on
 * the first getInstance call. Contexts passed to later calls are ignored.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录连接管理
 */
public class WxUtils {

	private static WxUtils mWxUtils;
	private static IWXAPI mMsgApi;

	private WxUtils(Context context) {
		mMsgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		mMsgApi.registerApp("YOUR_WX_APP_ID");
	}

	public static WxUtils getInstance(Context context) {
		if (mWxUtils == null) {
			mWxUtils = new WxUtils(context);
		}
		return mWxUtils;
	}

	public IWXAPI getWxApi() {
		return mMsgApi;
	}

}
