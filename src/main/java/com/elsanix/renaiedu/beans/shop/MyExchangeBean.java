/*
 * Holds a list of exchange records plus an int totalRecord. Each AddrListBean entry carries an int
 * score, a time string, a goods name and an image string, stored and returned without checks.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class MyExchangeBean extends NetBaseBean {

    public static class DataBean {
        private List<AddrListBean> addrList;
        /**
         * Set independently of addrList; neither setter reads the other, so the count and the list
         * size can differ.
         */
        private int totalRecord;

        public List<AddrListBean> getAddrList() {
            return addrList;
        }

        public void setAddrList(List<AddrListBean> addrList) {
            this.addrList = addrList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class AddrListBean {
            /**
             * An int here, while ScoreDetailBean and UserScoreBean keep their score as a String,
             * so values moved between them need converting.
             */
            private int score;
            private String time;
            private String goodsName;
            private String img;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
