/*
 * Holds the result of one exchange: goods name, the int score it needed, a time string, a score
 * balance string and an image string, each returned exactly as set.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class ExchangeBean extends NetBaseBean {

    public static class DataBean {
        private String goodsName;
        /**
         * needScore is an int while scoreBalance is a String, so comparing or subtracting them
         * needs the balance parsed first, and that parse fails on non-numeric text.
         */
        private int needScore;
        private String time;
        private String scoreBalance;
        private String img;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getNeedScore() {
            return needScore;
        }

        public void setNeedScore(int needScore) {
            this.needScore = needScore;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getScoreBalance() {
            return scoreBalance;
        }

        public void setScoreBalance(String scoreBalance) {
            this.scoreBalance = scoreBalance;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
