/*
 * Registers a student or teacher who signs in through a third-party account, and checks whether a
 * phone number is registered. Each register method first runs the check* methods. Each check
 * reports only its first failure through OnThirdPartyListener and stops. Each register method then
 * builds role-specific params into the shared params map, and thirdPartyRegister merges the common
 * third-party fields into it. register() POSTs the map to the third-party login endpoint. A
 * successful registration is reported as onLoadMobileSuccess(true).
 */
package com.elsanix.renaiedu.presenter;

import com.lidroid.mutils.MUtils;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.user.VerificationMobileBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLogInP {
    public ThirdPartyLogInP(OnThirdPartyListener thirdPartyListener) {
        mOnThirdPartyListener = thirdPartyListener;
    }

    /**
     * 错误信息
     */
    private String mErrorMessage;
    /**
     * Gets every validation error and both registration outcomes.
     */
    private OnThirdPartyListener mOnThirdPartyListener;

    /**
     * Shared between the register methods and thirdPartyRegister; each register call replaces it
     * with a fresh role map.
     */
    private Map<String, String> params;

    public void stuRegister(String openId, String userName,
                            String userPwd, String code, String area, int type, int classId, String nickName, String headPicture, String sex, String openIdType, boolean isTrue) {

        /**
         * 学生注册
         */
        if (!checkedStuInfo(userName, userPwd, code)) return;
        // Validation runs first, so its errors come before the agreement message; when isTrue is
        // false no request is sent.
        if (isTrue) {
            this.params = NetParamsUtils.getStuRegister(openId, userName, userPwd, code, area);
            thirdPartyRegister(openId, type, classId, userName, code, nickName, headPicture, sex, openIdType);
        } else {
            mOnThirdPartyListener.onLoadErrorMsg(MUtils.getMUtils().getApplication().getString
                    (R.string.agreement));
        }
    }

    /**
     * In the check call, codeFivAdapterey is checked as the verification code, while code is only
     * checked as a non-empty area; the same swap carries into the params.
     */
    public void thcRegister(String openId, String userPwd, String code, String school, String realName, int type, int classId, String userName, String codeFivAdapterey, String nickName, String headPicture, String sex, String openIdType, boolean isTrue) {
        /*
        老师注册
         */
        if (!checkTchRegister(userName, userPwd, codeFivAdapterey, code, school, realName)) return;
        if (isTrue) {
            this.params = NetParamsUtils.getThcRegister(openId, userName, userPwd, codeFivAdapterey, code, school, realName);
            thirdPartyRegister(openId, type, classId, userName, codeFivAdapterey, nickName, headPicture, sex, openIdType);
        } else {
            mOnThirdPartyListener.onLoadErrorMsg(MUtils.getMUtils().getApplication().getString
                    (R.string.agreement));
        }
    }

    /**
     * 三方登陆的通用参数
     */
    public void thirdPartyRegister(String openId, int type, int classId, String userName, String codeFiv, String nickName, String headPicture, String sex, String openIdType) {
        // A new map is made only when no register method has run; a direct call otherwise reuses
        // the map from the last registration. putAll overwrites keys the role map already had.
        if (params == null) params = new HashMap<>();
        this.params.putAll(NetParamsUtils.getThirdPartyRegisterParams(openId, Integer.toString(type), Integer.toString(classId), userName, codeFiv, nickName, headPicture, Integer.toString(getSex(sex)), openIdType));
        register(params);
    }

    /**
     * "男" maps to 1 and any other value to 2; sex must not be null.
     */
    private int getSex(String sex) {
        if (sex.equals("男")) {
            return 1;
        } else {
            return 2;
        }
    }

    private void register(Map<String, String> params) {
        BaseLoadP<NetBaseBean> registerP = new BaseLoadP<NetBaseBean>(new BaseNetLoadListener<NetBaseBean>() {
            @Override
            public void onLoadSuccess(NetBaseBean bean) {
                mOnThirdPartyListener.onLoadMobileSuccess(true);
            }

            @Override
            public void onLoadErrorMsg(String message) {
                mOnThirdPartyListener.onLoadErrorMsg(message);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.thirdparty_login;
            }

        };
        registerP.load(params);
    }


    /**
     * 验证老师注册信息
     */
    private boolean checkTchRegister(String userName, String password, String code, String areaCode, String school, String realName) {
        // Checks run in order phone, code, password, name, area, school, and only the first
        // failing check's message is reported.
        if (!checkedStuInfo(userName, password, code)) return false;
        if (!checkName(realName)) return false;
        if (!checkArea(areaCode)) return false;
        if (!checkSchool(school)) return false;
        return true;
    }


    /**
     * 验证手机号、验证码和密码
     */
    private boolean checkedStuInfo(String userName, String password, String code) {
        if (!checkUName(userName)) return false;
        if (!checkCode(code)) return false;
        if (!checkPwd(password)) return false;
        return true;
    }

    /**
     * 验证手机号和验证码
     */
    public boolean checkInfo(String userName, String code) {
        if (!checkUName(userName)) return false;

        if (!checkCode(code)) return false;

        return true;
    }

    /**
     * 验证真实姓名
     */
    public boolean checkName(String name) {
        // An empty name and a name that fails UserUtils.isNameSize each get their own message.
        if (name.toString().isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.name_null);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        if (!UserUtils.isNameSize(name)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.name_no);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * 验证地区 只是老师注册的时候才有
     */
    public boolean checkArea(String area) {
        // Only emptiness is checked; any non-empty value passes.
        if (area.toString().isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.select_area);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * 学校不能为空
     */
    public boolean checkSchool(String schoolName) {
        if (schoolName.isEmpty()) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString(R.string.select_school);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * 密码验证
     */
    public boolean checkPwd(String pwd) {
        // EmptyUtils gives the empty message; otherwise UserUtils.isValidPassword decides between
        // passing and the invalid message.
        if (EmptyUtils.isEmpty(pwd)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.pwd_null);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        if (!UserUtils.isValidPassword(pwd)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.pwd_no);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        return true;
    }

    /**
     * 验证码
     */
    public boolean checkCode(String code) {
        // The empty check comes before the format check, so an empty code always gets the "empty"
        // message.
        if (code.toString().isEmpty()) {

            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.code_null);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        if (!UserUtils.isValidCode(code)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.code_no);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }

        return true;
    }


    /**
     * 验证手机
     */
    public void verificationMobile(String mobile, BaseNetLoadListener baseNetLoadListener) {
        // A bad number is reported through mOnThirdPartyListener, not the listener passed in, and
        // no request is sent.
        if (!checkUName(mobile)) return;
        BaseLoadP<VerificationMobileBean.DataBean> mBaseLoadP = new BaseLoadP<VerificationMobileBean.DataBean>(baseNetLoadListener) {
            @Override
            protected int executeUrl() {
                return R.string.is_mobile;
            }
        };
        // The server's answer goes only to the passed listener.
        mBaseLoadP.load(NetParamsUtils.getIsMobileParams(mobile));
    }

    /**
     * 验证手机号
     */
    public boolean checkUName(String uName) {
        // Empty is reported first, then the UserUtils.isValidPhoneNumber format check.
        if (EmptyUtils.isEmpty(uName)) {

            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.uname_null);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        if (!UserUtils.isValidPhoneNumber(uName)) {
            mErrorMessage = MUtils.getMUtils().getApplication().getString
                    (R.string.uname_no);
            mOnThirdPartyListener.onLoadErrorMsg(mErrorMessage);
            return false;
        }
        return true;
    }

    public interface OnThirdPartyListener {
        /**
         * 验证手机号回调数据成功
         */
        void onLoadMobileSuccess(boolean isMobile);

        /**
         * 验证手机号回调错误信息
         */
        void onLoadErrorMsg(String msg);
    }
}
