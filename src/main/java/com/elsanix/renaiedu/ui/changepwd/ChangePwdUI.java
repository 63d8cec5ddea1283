/*
 * Change-password screen that reads the three password fields and hands them to ChangePwdP, acting
 * as its listener. The progress dialog shown on submit is dismissed in both listener callbacks,
 * and on success the user is sent to LoginUI.
 */
package com.elsanix.renaiedu.ui.changepwd;

import android.view.View;
import android.widget.EditText;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.login.LoginUI;

/**
 * 描述:修改密码界面
 */

@ContentView(R.layout.ui_change_pwd)
public class ChangePwdUI extends BaseUI implements ChangePwdP.OnChangePwdListener {

    @ViewInject(R.id.et_old_pwd)
    EditText oldPwd;

    @ViewInject(R.id.et_new_pwd)
    EditText newPwd;

    @ViewInject(R.id.et_new_pwd_confirm)
    EditText confirmPwd;

    private ChangePwdP mChangePwdP;


    @OnClick(R.id.tv_entry)
    public void onEntryClick(View v) {
        // Validation failures reach checkedInfoError directly, and the load's outcomes reach one
        // of the two callbacks; both callbacks dismiss this dialog.
        Utils.getUtils().showProgressDialog(this);
        mChangePwdP.updataPwd(MyApplication.getUserBean().getUserId(),oldPwd.getText().toString(),newPwd
                .getText().toString(),confirmPwd.getText().toString());
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void setControlBasis() {
        setTitle("修改密码");
        // onEntryClick calls through this presenter, so it must be created before the entry button
        // can be clicked.
        mChangePwdP = new ChangePwdP(this);
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    public void checkedInfoError(String errorMsg) {
        Utils.getUtils().dismissDialog();
        makeText(errorMsg);
    }

    @Override
    public void onLoadSuccess() {
        Utils.getUtils().dismissDialog();
        makeText("修改成功");
        LoginUI.start(this,1);
    }
}
