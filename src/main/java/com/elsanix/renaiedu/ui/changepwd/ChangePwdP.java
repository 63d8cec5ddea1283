/*
 * Validates a password change and, if it passes, sends it to the server, reporting every outcome
 * through one OnChangePwdListener. updataPwd first runs checkInfo, then compares the new password
 * with its confirmation, and only then builds the request parameters and starts a BaseLoadP load.
 * Validation messages and server error messages both go to checkedInfoError, while success goes to
 * onLoadSuccess.
 */
package com.elsanix.renaiedu.ui.changepwd;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import java.util.Map;

public class ChangePwdP {

    private OnChangePwdListener mOnChangePwdListener;

    public ChangePwdP(OnChangePwdListener onChangePwdListener) {
        mOnChangePwdListener = onChangePwdListener;
    }

    public void updataPwd(String userId, String oldPwd, String newPwd, String newPwdConfirm) {
        // When this is false, checkPwd has already reported the failing field, so no further
        // message is sent here.
        boolean b = checkInfo(oldPwd, newPwd, newPwdConfirm);
        if (b) {
            // Runs only after all three fields pass checkPwd; a mismatch reports the pwd_atypism
            // message instead of loading.
            boolean b1 = newPwd.equals(newPwdConfirm);
            if (b1) {
                Map<String, String> params = NetParamsUtils.getUpdataPwd(userId, oldPwd, newPwd);
                new BaseLoadP<NetBaseBean>(new BaseNetLoadListener<NetBaseBean>() {
                    @Override
                    public void onLoadSuccess(NetBaseBean netBaseBean) {
                        mOnChangePwdListener.onLoadSuccess();
                    }

                    @Override
                    public void onLoadErrorMsg(String errorMsg) {
                        mOnChangePwdListener.checkedInfoError(errorMsg);
                    }
                }) {
                    @Override
                    protected int executeUrl() {
                        return R.string.updata_pwd;
                    }
                }.load(params);
            }else{
                mOnChangePwdListener.checkedInfoError(MUtils.getMUtils().getApplication().getString(R.string
                        .pwd_atypism));
            }
        }
    }

    private boolean checkInfo(String oldPwd, String newPwd, String newPwdConfirm) {
        // The && short-circuits, so checking stops at the first failing field and only that
        // field's error is reported. The second argument is the field label placed in front of the
        // message.
        return checkPwd(oldPwd, "原") && checkPwd(newPwd, "新") && checkPwd(newPwdConfirm, "确认新");
    }

    public boolean checkPwd(String pwd, String pwdContent) {
        boolean empty = EmptyUtils.isEmpty(pwd);
        if (empty) {
            mOnChangePwdListener.checkedInfoError(pwdContent + MUtils.getMUtils().getApplication().getString(R
                    .string.pwd_null));
            return false;
        }
        // Reached only for a non-empty value, so each field yields at most one message. The empty
        // check comes first, then the format rule from UserUtils.isValidPassword.
        boolean b = UserUtils.isValidPassword(pwd);
        if (!b) {
            mOnChangePwdListener.checkedInfoError(pwdContent + MUtils.getMUtils().getApplication().getString(R
                    .string.pwd_no));
            return false;
        }
        return true;
    }

    public interface OnChangePwdListener {

        //验证信息不通过
        void checkedInfoError(String errorMsg);

        //操作成功
        void onLoadSuccess();

    }

}
