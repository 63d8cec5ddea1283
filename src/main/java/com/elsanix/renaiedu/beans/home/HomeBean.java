/*
 * Holds home screen data: DataBean carries a list of BookInfosBean entries and a list of
 * BannerListBean entries. Each banner pairs an int target type with a string target id and an
 * image URL; each book entry has a name, a price string, an int id and a picture URL. All members
 * are plain accessors.
 */
package com.elsanix.renaiedu.beans.home;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class HomeBean extends NetBaseBean {

    public static class DataBean {
        private List<BookInfosBean> bookInfos;
        /**
         * Both lists stay null until set, and the getters return the stored lists, not copies.
         */
        private List<BannerListBean> bannerList;

        public List<BookInfosBean> getBookInfos() {
            return bookInfos;
        }

        public void setBookInfos(List<BookInfosBean> bookInfos) {
            this.bookInfos = bookInfos;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public static class BannerListBean {
            /**
             * Only stored here; no values are defined or checked, and it defaults to 0.
             */
            private int targetType;
            /**
             * A String, unlike the int id of BookInfosBean; comparing the two needs a conversion
             * such as String.valueOf.
             */
            private String targetId;
            private String imgUrl;

            public int getTargetType() {
                return targetType;
            }

            public void setTargetType(int targetType) {
                this.targetType = targetType;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        public static class BookInfosBean {
            private String bookName;
            /**
             * Kept as text, so "9.90" stays "9.90" rather than becoming 9.9; parse it before any
             * arithmetic.
             */
            private String bookPrice;
            private int id;
            private String picUrl;

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getBookPrice() {
                return bookPrice;
            }

            public void setBookPrice(String bookPrice) {
                this.bookPrice = bookPrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
