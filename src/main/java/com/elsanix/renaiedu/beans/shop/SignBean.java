/*
 * Holds one score value, kept as a String rather than a number and null until set.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class SignBean extends NetBaseBean {

    public static class DataBean {
        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
