/*
 * Holds certification info: DataBean keeps an int status, 0 until set and with no defined values
 * here, and an image URL string.
 */
package com.elsanix.renaiedu.beans.mine;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class ThcCertificationInfoBean extends NetBaseBean {

    public static class DataBean {
        private int status;
        private String imgURL;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }
    }
}
