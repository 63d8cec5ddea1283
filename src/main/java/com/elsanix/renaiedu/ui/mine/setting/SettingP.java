/*
 * Presenter that keeps the SettingView passed to its constructor; that view receives a
 * LoginOutBean through exitLogin.
 */
package com.elsanix.renaiedu.ui.mine.setting;

import com.elsanix.renaiedu.beans.LoginOutBean;
import com.elsanix.renaiedu.ui.PresenterBase;

public class SettingP extends PresenterBase {
    public SettingP(SettingView mSettingView) {
        this.mView = mSettingView;
    }

    private SettingView mView;

    public interface SettingView {
        void exitLogin(LoginOutBean bean);
    }

    public void settingExit(String url){

    }
}
