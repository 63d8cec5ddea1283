/*
 * Holds the user's score state: an int isSign, an image string, a String score and an int day
 * count, all stored and returned unchanged.
 */
package com.elsanix.renaiedu.beans.user;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class UserScoreBean extends NetBaseBean {

    public static class DataBean {
        private int isSign;
        private String img;
        /**
         * Kept as text, so arithmetic such as comparing it with a goods item's int score needs a
         * parse that throws NumberFormatException on non-numeric text.
         */
        private String score;
        private int days;

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
