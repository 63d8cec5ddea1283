/*
 * Holds one goods item's detail: an int id, a name, an introduction text and a list of image
 * strings, with no logic beyond getters and setters.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class GoodsDetailBean extends NetBaseBean {

    public static class DataBean {
        private int goodsId;
        private String goodsName;
        private String goodsIntroduction;
        /**
         * Null until setImgs is called, so callers showing images must handle a null list as well
         * as an empty one; the stored reference is returned as is.
         */
        private List<String> imgs;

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

        public String getGoodsIntroduction() {
            return goodsIntroduction;
        }

        public void setGoodsIntroduction(String goodsIntroduction) {
            this.goodsIntroduction = goodsIntroduction;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
