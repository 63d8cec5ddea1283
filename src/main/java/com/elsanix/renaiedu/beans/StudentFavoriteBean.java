/*
 * Holds a favorites list. DataBean pairs a list of ClassListBean entries with a totalRecord count.
 * Each entry describes one classroom item by name, picture url, price, counters and an id.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class StudentFavoriteBean extends NetBaseBean {

    public static class DataBean {
        private List<ClassListBean> classList;
        /**
         * Kept apart from the list and never checked against the list's size.
         */
        private int totalRecord;

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class ClassListBean {
            /**
             * isPay is an int rather than a boolean, so callers compare it against numbers. A
             * missing value reads as 0.
             */
            private int isPay;
            /**
             * price is a double here, unlike the String price in AudioBean, so it must be
             * converted before ViewHolder.setPrice. String.valueOf(12.0) gives 12.0, which matches
             * the number pattern and shows as ￥12.0.
             */
            private double price;
            private String classroomName;
            /**
             * playNum, collectionNum and payNum are plain int counters that default to 0 when
             * absent.
             */
            private int playNum;
            private int collectionNum;
            private int payNum;
            private int id;
            /**
             * videoTime is an int whose unit is not stated here.
             */
            private int videoTime;
            private String picUrl;

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getClassroomName() {
                return classroomName;
            }

            public void setClassroomName(String classroomName) {
                this.classroomName = classroomName;
            }

            public int getPlayNum() {
                return playNum;
            }

            public void setPlayNum(int playNum) {
                this.playNum = playNum;
            }

            public int getCollectionNum() {
                return collectionNum;
            }

            public void setCollectionNum(int collectionNum) {
                this.collectionNum = collectionNum;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(int videoTime) {
                this.videoTime = videoTime;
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
