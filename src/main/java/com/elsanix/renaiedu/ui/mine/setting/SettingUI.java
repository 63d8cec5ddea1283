/*
 * Settings screen that handles password change, cache clearing, help pages, version updates and
 * logout. prepareData asks presenter.setting.SettingP for version details.
 * versionSuccess(DataBean) stores them and sets isUpdata and a badge when the server version is
 * newer. After that, tapping the version row shows an update popup; confirming asks for storage
 * permission, shows a ProgressPop and has the presenter download the APK. Progress and the
 * finished file return through versionProgress and versionSuccess(File), which opens the
 * installer. Confirmed logout calls the presenter, and on success the screen broadcasts a
 * LoginEvent and moves to LoginUI.
 */
package com.elsanix.renaiedu.ui.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.VersionBean;
import com.elsanix.renaiedu.event.LoginEvent;
import com.elsanix.renaiedu.impl.PerCallback;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.pop.ProgressPop;
import com.elsanix.renaiedu.pop.UpdataVersionPop;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.changepwd.ChangePwdUI;
import com.elsanix.renaiedu.ui.login.LoginUI;
import com.elsanix.renaiedu.ui.mine.usehelp.UserHelpUI;
import com.elsanix.renaiedu.utils.DataCleanManager;
import com.elsanix.renaiedu.utils.FileUtils;
import com.elsanix.renaiedu.utils.UIUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
@ContentView(R.layout.ui_my_setting)
public class SettingUI extends BaseUI implements View.OnClickListener, com.elsanix.renaiedu.presenter.setting.SettingP.SettinListener {
    @ViewInject(R.id.rl_change_pwd)
    RelativeLayout rl_change_pwd;
    @ViewInject(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @ViewInject(R.id.rl_version)
    RelativeLayout rl_version;
    @ViewInject(R.id.rl_introduce)
    RelativeLayout rl_introduce;
    @ViewInject(R.id.rl_deal)
    RelativeLayout rl_deal;
    @ViewInject(R.id.tv_close_login)
    TextView tvCloseLogin;
    @ViewInject(R.id.iv_position)
    ImageView ivPosition;
    @ViewInject(R.id.tv_setting_version_no)
    TextView tvSettinVersion;
    private ProgressPop mPop;
    boolean isClicked = true;
    private com.elsanix.renaiedu.presenter.setting.SettingP mSettingP;
    /**
     * Stays false until initVersion finds a newer server version, so the version row only shows a
     * toast until then.
     */
    private boolean isUpdata;
    /**
     * Null until versionSuccess runs. showUpdata and getVersion read it, and both are reachable
     * only after initVersion has set isUpdata in the same step.
     */
    private VersionBean.DataBean versionBean;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("设置");
        rl_change_pwd.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        rl_introduce.setOnClickListener(this);
        rl_deal.setOnClickListener(this);
        tvCloseLogin.setOnClickListener(this);
        String versionName = Utils.getUtils().getVersionName(this);
        UIUtils.setText(tvSettinVersion, versionName);
    }

    @Override
    protected void prepareData() {
        mSettingP = new com.elsanix.renaiedu.presenter.setting.SettingP(this);
        // Dismissed in versionSuccess or in onError.
        Utils.getUtils().showProgressDialog(this);
        mSettingP.getVesrionDetatil();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_pwd:
                startActivity(new Intent(getActivity(), ChangePwdUI.class));
                break;
            case R.id.rl_clear_cache:
                // The toast is shown right after the call, whatever the call's result.
                DataCleanManager.clearAllCache(getActivity());
                makeText("清除成功");
                break;
            case R.id.rl_deal:
                // The help page gets 1 for this row and 2 for rl_introduce.
                UserHelpUI.start(this, 1);
                break;
            case R.id.rl_introduce:
                UserHelpUI.start(this, 2);
                break;
            case R.id.rl_version:
                if (isUpdata) {
                    showUpdata();
                } else {
                    makeText("已经是最新版本");
                }
                break;
            case R.id.tv_close_login:
                closeLogin(v);
                break;
        }
    }

    private void showUpdata() {
        new UpdataVersionPop(this, versionBean.getContent(), new UpdataVersionPop.OnClickListener() {
            @Override
            public void onEntry(PopupWindow view) {
                view.dismiss();
                // The popup is closed first, then the permission check and download begin.
                getVersion();
            }
        }).show(getWindow().getDecorView());
    }

    /**
     * 退出
     */
    public void closeLogin(View v) {
        // 去注销登录
        new PopSignOut(v, this, "确定退出吗?", new PopSignOut.OnSignOutListener() {
            @Override
            public void submit() {
                Utils.getUtils().showProgressDialog(SettingUI.this);
                // Sends UserManager's getC() value; the result comes back through
                // onCloseLoginSuccess or onError.
                mSettingP.closeLogin(UserManager.getInstance().getC());
            }
        }).show();
    }

    @Override
    public void onCloseLoginSuccess() {
        Utils.getUtils().dismissDialog();
        // The LoginEvent with state false goes to EventBus subscribers before this screen and the
        // tab screen finish. The stored "sign" is then cleared, and LoginUI opens with 1.
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLoginState(false);
        EventBus.getDefault().post(loginEvent);
        back();
        TabUI.getTabUI().finish();
        MUtils.getMUtils().setShared("sign", "");
        LoginUI.start(this, 1);
    }

    @Override
    public void onError(String msg) {
        Utils.getUtils().dismissDialog();
        // mPop is null until a download has started, so the check keeps a failure from throwing
        // here while any open progress popup is closed.
        if (mPop != null) mPop.dissMiss();
        makeText(msg);
    }

    @Override
    public void versionSuccess(VersionBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        initVersion(data);
    }

    @Override
    public void versionProgress(int progress) {
        // mPop is assigned in getVersion before getVersionApk is called, so it is set by the time
        // progress arrives.
        mPop.setProgress(progress);
    }

    @Override
    public void versionSuccess(File apkFile) {
        mPop.dissMiss();
        goInstall(apkFile);
    }

    private void goInstall(File installFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;//文件的访问路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上时的操作
            uri = FileProvider.getUriForFile(this, "com.elsanix.renaiedu.provider", installFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {//7.0以下的操作
            uri = Uri.fromFile(installFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The APK MIME type makes the system open the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 处理数据
     * @param data
     */
    private void initVersion(VersionBean.DataBean data) {
        versionBean = data;
        int versionCode = Utils.getUtils().getVersionCode(this);
        // For example, server versionId 12 against installed code 11 sets isUpdata and shows the
        // badge; 11 against 11 hides it.
        if (data.getVersionId() > versionCode) {
            isUpdata = true;
            ivPosition.setVisibility(View.VISIBLE);
        } else {
            ivPosition.setVisibility(View.GONE);
        }
    }

    /**
     * 开始下载
     */
    public void getVersion() {
        // Request code 6 comes back as what in both callbacks.
        requestPermission(6, new PerCallback() {
            @Override
            public void onPerSuccess(int what, String[] permissions) {
                mPop = new ProgressPop(SettingUI.this, new ProgressPop.OnCancleListener() {
                    @Override
                    public void onCancel(PopupWindow window) {
                        window.dismiss();
                        // Cancels OkHttp requests tagged with the download URL.
                        OkHttpUtils.getInstance().cancelTag(versionBean.getUrl());
                    }
                });
                mPop.show(getWindow().getDecorView());

                File apkFile = FileUtils.getApkFile(SettingUI.this);
                // Without an APK directory the download does not start.
                if (apkFile == null) {
                    return;
                }
                // The file is named after versionNum, e.g. "3" gives "3.apk" inside the APK
                // directory.
                File file = new File(apkFile, versionBean.getVersionNum() + ".apk");
                // Stops the download if the name resolves outside the APK directory, e.g. a
                // versionNum containing "../".
                if (!isInsideDir(apkFile, file)) {
                    return;
                }
                mSettingP.getVersionApk(file, versionBean.getUrl());
            }

            @Override
            public void onPerError(int what, String[] permissions) {
                // On denial only a toast is shown; the progress popup has not been created yet.
                makeText("请前往设置界面授予内存卡读写权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as "/x/apk2/a.apk" from matching the
            // prefix "/x/apk". An IOException returns false, so the download is skipped.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
