/*
 * A plain holder of adminState, adminId and adminName. Unlike the response beans it does not
 * extend NetBaseBean, so it has no status, code or msg.
 */
package com.elsanix.renaiedu.beans;


public class PushMessageBean {
    private int adminState;
    private String adminId;
    private String adminName;

    public int getAdminState() {
        return adminState;
    }

    public void setAdminState(int adminState) {
        this.adminState = adminState;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }
}
