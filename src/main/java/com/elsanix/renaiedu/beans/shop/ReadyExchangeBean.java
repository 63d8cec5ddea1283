/*
 * Holds what is gathered before an exchange: the goods name and id, the int score it needs, the
 * user's int score, an int address status and one delivery address with name, mobile, address text
 * and id. All values sit flat in DataBean with no checks, so deciding whether userScore covers
 * needScore is left to callers.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class ReadyExchangeBean extends NetBaseBean {

    public static class DataBean {
        private String goodsName;
        private int needScore;
        /**
         * A raw int; no meaning is attached to its values in this class, and the address fields
         * beside it are stored whatever its value is.
         */
        private int addrStatus;
        private String userName;
        private String mobile;
        private String address;
        private int goodsId;
        private int addressId;
        /**
         * Both userScore and needScore are ints, so the check is a plain comparison: with
         * userScore 120 and needScore 150 the user is 30 short.
         */
        private int userScore;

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

        public int getAddrStatus() {
            return addrStatus;
        }

        public void setAddrStatus(int addrStatus) {
            this.addrStatus = addrStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public int getUserScore() {
            return userScore;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }
    }
}
