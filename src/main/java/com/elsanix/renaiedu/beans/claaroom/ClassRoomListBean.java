/*
 * Holds classroom list data: DataBean carries a list of ClassListBean entries, a list of
 * DataListBean id and name pairs, and an int totalRecord. Each ClassListBean stores a price
 * string, a name, a paid flag, an id, three counters, a video time and a picture URL. Every member
 * is a plain getter or setter.
 */
package com.elsanix.renaiedu.beans.claaroom;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class ClassRoomListBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Both lists are null until set, and their getters return the stored list objects
         * themselves.
         */
        private List<ClassListBean> classList;
        private List<DataListBean> dataList;
        /**
         * Not tied to either list's size by any code here.
         */
        private int totalRecord;

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class ClassListBean {
            /**
             * A String, not a number: arithmetic needs parsing first, e.g.
             * Double.parseDouble("12.50") gives 12.5, and text that is not a number throws
             * NumberFormatException.
             */
            private String price;
            private String classroomName;
            /**
             * An int flag defaulting to 0; nothing here limits it to 0 or 1.
             */
            private int isPay;
            private int id;
            /**
             * The three counters are ints, 0 when never set, and top out at 2,147,483,647.
             */
            private int playNum;
            private int collectionNum;
            private int payNum;
            /**
             * Stored as an int in whatever unit it arrives in; nothing here converts it.
             */
            private int videoTime;
            private String picUrl;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getClassroomName() {
                return classroomName;
            }

            public void setClassroomName(String classroomName) {
                this.classroomName = classroomName;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

        /**
         * A bare id and name pair with no link to ClassListBean in the code here.
         */
        public static class DataListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
