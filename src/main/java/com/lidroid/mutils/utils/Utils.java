/*
 * Singleton toolbox. info must be called before showProgressDialog, which builds its dialog from
 * the stored layout, control ids and style. Only one dialog is tracked, and dismissDialog drops
 * it. The dimension, network and file helpers read the Application held by MUtils, so
 * MUtils.getPath must have run; the version helpers use the context passed in instead.
 */
package com.lidroid.mutils.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 常用工具: 等待框、尺寸、网络状态、版本和日志文件
 */
public class Utils {
    private static Utils utils;
    /**
     * All are zero until info is called.
     */
    private int dialogLayout, progressId, textId, dialogStyle;
    private Dialog dialog;

    public static Utils getUtils() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    /**
     * 设置等待框的布局、进度控件、文字控件和样式
     */
    public void info(int layout, int progressId, int textId, int style) {
        this.dialogLayout = layout;
        this.progressId = progressId;
        this.textId = textId;
        this.dialogStyle = style;
    }

    /** 显示等待框, 已显示时先关闭旧的 */
    public void showProgressDialog(Context context) {
        // Showing again never leaves an older dialog on screen or tracked.
        dismissDialog();
        dialog = new Dialog(context, dialogStyle);
        View view = View.inflate(context, dialogLayout, null);
        // textId and progressId must exist in the layout, or findViewById returns null and the
        // next lines throw NullPointerException.
        TextView text = (TextView) view.findViewById(textId);
        text.setText("加载中...");
        view.findViewById(progressId).setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        // The user can cancel with back; the dialog stays referenced until dismissDialog is
        // called.
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // 所在的界面已关闭
                }
            }
            // Cleared whether or not the dialog was still showing, so one the user cancelled is
            // forgotten as well.
            dialog = null;
        }
    }

    public int getDimen(int id) {
        // Returns whole pixels, rounded by the resources lookup.
        return MUtils.getMUtils().getApplication().getResources().getDimensionPixelSize(id);
    }

    public int dip2px(float dp) {
        float density = MUtils.getMUtils().getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5, where plain truncation gives 4.
        return (int) (dp * density + 0.5f);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MUtils.getMUtils().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up the app's own package. NameNotFoundException becomes null, which the callers turn
     * into 0 or an empty name.
     */
    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 把文本存入应用目录下的 log 文件夹 */
    public void saveSD(String name, String content) {
        File dir = new File(MUtils.getMUtils().getApplication().getFilesDir(), "log");
        dir.mkdirs();
        // Each call overwrites a file with the same name; try-with-resources closes the stream
        // even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            // A null content throws NullPointerException, which is not an IOException and so is
            // not caught here.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            // Failures are only logged; the caller gets no signal.
            Log.e("Utils", "saveSD: " + e);
        }
    }

    /** 把异常的堆栈存入日志文件 */
    public void saveException(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        // A millisecond timestamp in the name gives each report its own file, unless two arrive in
        // the same millisecond.
        saveSD("Exception" + System.currentTimeMillis(), writer.toString());
    }
}
