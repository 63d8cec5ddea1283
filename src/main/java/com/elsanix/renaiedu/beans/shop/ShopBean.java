/*
 * Holds a list of goods and an int totalRecord. Each GoodsListBean carries a goods id, name, int
 * score and image, and also a boolean header flag and a reference to a UserScoreBean.DataBean,
 * which these classes neither fill from the other fields nor read. Callers decide which fields of
 * an entry are set.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.beans.user.UserScoreBean;

import java.util.List;

public class ShopBean extends NetBaseBean {

    public static class DataBean {
        private List<GoodsListBean> goodsList;
        private int totalRecord;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class GoodsListBean {
            /**
             * False by default, so an entry that never gets setHeader(true) reads as non-header.
             */
            private boolean header;
            private int goodsId;
            private String goodsName;
            /**
             * An int, unlike the String score in the UserScoreBean.DataBean held by the same
             * entry, so comparing them needs that String parsed first.
             */
            private int score;
            /**
             * Null unless setDataBean is called; the stored object is shared, not copied, so later
             * changes to it are seen through getDataBean.
             */
            private UserScoreBean.DataBean dataBean;
            private String img;

            public boolean isHeader() {
                return header;
            }

            public void setHeader(boolean header) {
                this.header = header;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public UserScoreBean.DataBean getDataBean() {
                return dataBean;
            }

            public void setDataBean(UserScoreBean.DataBean dataBean) {
                this.dataBean = dataBean;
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
