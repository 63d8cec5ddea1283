/*
 * Holds one boolean status, read through getStatus rather than isStatus, and false until set.
 */
package com.elsanix.renaiedu.beans.user;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class VerificationMobileBean extends NetBaseBean {

    public static class DataBean {
        private boolean status;

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
