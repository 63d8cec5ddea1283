/*
 * Carries a refresh flag and an optional PushMessageBean; the one-argument constructor leaves
 * admin null.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.PushMessageBean;

public class MyClassesEvent {
    boolean refresh;
    PushMessageBean admin;

    public MyClassesEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public MyClassesEvent(boolean refresh, PushMessageBean admin) {
        this.refresh = refresh;
        this.admin = admin;
    }

    /**
     * Returns null when the event was built with the one-argument constructor, so receivers must
     * check it before use.
     */
    public PushMessageBean getAdmin() {
        return admin;
    }

    public void setAdmin(PushMessageBean admin) {
        this.admin = admin;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
