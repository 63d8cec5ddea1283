package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast sToast;//单例的使用简化点击类型不同，toast无法多次使用的情况
    private final static String HINT_NOT_NET_WORK = "请检查网络连接是否正常。";

    public static void showToast(Context context, String msg) {
        //如果从未创建过实例就创建实例
        if (sToast == null) {
            // The application context is kept in the static toast. Later calls only replace the text, so
            // a new message replaces the one showing instead of queuing.
            sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    public static void showNoNetWorkToast(Context context) {
        showToast(context, HINT_NOT_NET_WORK);
    }
}
