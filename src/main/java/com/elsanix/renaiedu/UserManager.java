/*
 * Holds the current logged-in user bean in a static field behind a lazily created singleton. init
 * must be called before getInstance, which otherwise returns null, and cleanUser empties the bean
 * on logout.
 */
package com.elsanix.renaiedu;

import android.text.TextUtils;

import com.elsanix.renaiedu.beans.user.UserBaseBean;

public class UserManager {

    private static UserManager instance;
    /**
     * Static, so the bean is shared by every caller no matter which instance sets it.
     */
    private static UserBaseBean.DataBean.UserBean userBaseBean;

    private UserManager() {

    }

    public static void init() {
        if (instance == null) {
            instance = new UserManager();
        }
    }

    public static UserManager getInstance() {
        return instance;
    }

    public void setUserBean(UserBaseBean.DataBean.UserBean userBaseBean) {
        UserManager.userBaseBean = userBaseBean;
    }

    /**
     * Returns the user id as a string, or "-1" when there is no user or the id is empty;
     * MyApplication uses the result as the push alias.
     */
    public String getC() {
        if (userBaseBean == null) {
            return "-1";
        } else if (TextUtils.isEmpty(userBaseBean.getUserId())) {
            return "-1";
        } else {
            return "" + userBaseBean.getUserId();
        }
    }

    /**
     * Precondition: a user bean is set; before any login, or after cleanUser, the field is null.
     */
    public int getUserType() {
        return userBaseBean.getUserType();
    }

    public UserBaseBean.DataBean.UserBean getUserBean() {
        return userBaseBean;
    }

    public void cleanUser() {
        userBaseBean = null;
    }

}
