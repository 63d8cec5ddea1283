/*
 * Reports a login state together with the matching user bean. Subscribers read both through the
 * accessors, and either value can be changed after the event is built.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.user.UserBaseBean;

public class LoginEvent {

    boolean mLoginState=false;
    UserBaseBean.DataBean.UserBean mUserBean=null;


    /**
     * Stores userBean without checks, so an event can report a logged-in state while holding a
     * null user.
     */
    public LoginEvent(boolean loginState, UserBaseBean.DataBean.UserBean userBean) {
        mLoginState = loginState;
        mUserBean = userBean;
    }

    /**
     * Leaves loginState false and the user null, because it only keeps the field initialisers.
     */
    public LoginEvent() {
    }

    public boolean isLoginState() {
        return mLoginState;
    }

    public void setLoginState(boolean loginState) {
        mLoginState = loginState;
    }

    public UserBaseBean.DataBean.UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBaseBean.DataBean.UserBean userBean) {
        mUserBean = userBean;
    }
}
