/*
 * Models search results grouped by kind into three lists (books, video classrooms and audio
 * items), plus a flat list of result rows for display. Each item class starts its searchType at
 * the matching code below, so an item keeps its kind even when it sits in a mixed list.
 * SearchResultBean puts either an item or a heading into a single row type. Nothing in these
 * classes fills the flat list from the grouped ones, so whatever builds it must call
 * setResultBeanList. Until each list is set, it is null.
 */
package com.elsanix.renaiedu.beans.home;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class SearchBean extends NetBaseBean {
    /**
     * Head_type is 0, outside the item codes 1 to 3, so a row's type or headType can tell a
     * heading from an item. SearchResultBean uses it as the default headType.
     */
    public static final int Head_type= 0;
    public static final int BOOK_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    public static final int AUDIO_TYPE = 3;

    public static class DataBean {
        private List<ClassRoomBean> classRoom;
        private List<TAudioDownloadsBean> tAudioDownloads;
        private List<TBookInfoBean> tBookInfo;
        /**
         * Unlike its siblings this field is public, so callers can skip the accessors. It holds
         * the combined rows and starts null, so readers must check it before iterating.
         */
        public List<SearchResultBean> mResultBeanList;

        public List<TAudioDownloadsBean> gettAudioDownloads() {
            return tAudioDownloads;
        }

        public void settAudioDownloads(List<TAudioDownloadsBean> tAudioDownloads) {
            this.tAudioDownloads = tAudioDownloads;
        }

        public List<ClassRoomBean> getClassRoom() {
            return classRoom;
        }

        public void setClassRoom(List<ClassRoomBean> classRoom) {
            this.classRoom = classRoom;
        }

        public List<TBookInfoBean> gettBookInfo() {
            return tBookInfo;
        }

        public void settBookInfo(List<TBookInfoBean> tBookInfo) {
            this.tBookInfo = tBookInfo;
        }
        public List<SearchResultBean> getResultBeanList() {
            return mResultBeanList;
        }

        public void setResultBeanList(List<SearchResultBean> resultBeanList) {
            mResultBeanList = resultBeanList;
        }

        /**
         * One audio result. searchType starts at AUDIO_TYPE (3) and changes only if setSearchType
         * is called. The separate String type field is not tied to that code.
         */
        public static class TAudioDownloadsBean {
            private int isFree;
            private int audioId;
            private String audioName;
            private String description;
            private String price;
            private int searchType=AUDIO_TYPE;
            private String type;

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getSearchType() {
                return searchType;
            }

            public int getAudioId() {
                return audioId;
            }

            public void setAudioId(int audioId) {
                this.audioId = audioId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setSearchType(int searchType) {
                this.searchType = searchType;
            }

            public String getAudioName() {
                return audioName;
            }

            public void setAudioName(String audioName) {
                this.audioName = audioName;
            }

            public String getType() {
                return type;
            }

        }

        /**
         * One video classroom result, whose searchType starts at VIDEO_TYPE (2). The picture
         * appears twice, as the String picUrl and the int pic, and the two are independent fields
         * with separate accessors.
         */
        public static class ClassRoomBean {
         private int searchType=VIDEO_TYPE;

            private int collection;
            private int playNum;
            private String picUrl;
            private int payNum;
            private String videoUrl;
            private int isPay;
            private int videoTime;
            private int freeTime;
            private int status;
            /**
             * Price is kept as a String here, as in the book and audio classes, so any arithmetic
             * on it needs parsing first. Parsing fails on a blank or non-numeric value.
             */
            private String price;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getSearchType() {
                return searchType;
            }

            public void setSearchType(int searchType) {
                this.searchType = searchType;
            }

            private String classroomName;
            private int id;
            private int pic;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public int getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(int videoTime) {
                this.videoTime = videoTime;
            }

            public int getFreeTime() {
                return freeTime;
            }

            public void setFreeTime(int freeTime) {
                this.freeTime = freeTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPlayNum() {
                return playNum;
            }

            public void setPlayNum(int playNum) {
                this.playNum = playNum;
            }

            public String getClassroomName() {
                return classroomName;
            }

            public void setClassroomName(String classroomName) {
                this.classroomName = classroomName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPic() {
                return pic;
            }

            public void setPic(int pic) {
                this.pic = pic;
            }

            public int getCollection() {
                return collection;
            }

            public void setCollection(int collection) {
                this.collection = collection;
            }
        }

        /**
         * One book result, whose searchType starts at BOOK_TYPE (1). bookName and name are two
         * separate String fields, each with its own accessor.
         */
        public static class TBookInfoBean {
            private int searchType=BOOK_TYPE;

            private int bookId;
            private String bookName;
            private String imgUrl;
            private String name;
            private int isPay;
            private String price;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public int getSearchType() {
                return searchType;
            }

            public void setSearchType(int searchType) {
                this.searchType = searchType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getBookId() {
                return bookId;
            }

            public void setBookId(int bookId) {
                this.bookId = bookId;
            }
        }
        /**
         * A single row of the combined list: either a heading, flagged by isHead, or a holder for
         * an item whose kind is given by type. The three item references are independent fields
         * and nothing ties them to type. A reader that calls getClassRoomBean when type is
         * VIDEO_TYPE (2) relies on whoever built the row having set that matching reference.
         */
        public static class SearchResultBean{
            /**
             * headType starts at Head_type (0) and isHead at false, so a new row is not a heading
             * until setHead(true) is called.
             */
            int headType = Head_type;
            boolean isHead;
            /**
             * type has no initialiser and is 0 until set, which equals Head_type rather than any
             * item code.
             */
            int type;

            public boolean isHead() {
                return isHead;
            }

            public int getHeadType() {
                return headType;
            }

            public void setHeadType(int headType) {
                this.headType = headType;
            }

            public void setHead(boolean head) {
                isHead = head;
            }

            public int getType() {
            return type;
        }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Each item getter returns null unless its matching setter was called, so callers that
             * read a row by its type must still check for null.
             */
            public TAudioDownloadsBean getAudioDownloadsBean() {
                return mAudioDownloadsBean;
            }

            public void setAudioDownloadsBean(TAudioDownloadsBean audioDownloadsBean) {
                mAudioDownloadsBean = audioDownloadsBean;
            }

            public ClassRoomBean getClassRoomBean() {
                return mClassRoomBean;
            }

            public void setClassRoomBean(ClassRoomBean classRoomBean) {
                mClassRoomBean = classRoomBean;
            }

            public TBookInfoBean getTBookInfoBean() {
                return mTBookInfoBean;
            }

            public void setTBookInfoBean(TBookInfoBean TBookInfoBean) {
                mTBookInfoBean = TBookInfoBean;
            }

            /**
             * These package-private fields back the three item accessors. Declaring them after the
             * methods does not change initialisation, and all three start null.
             */
            TAudioDownloadsBean mAudioDownloadsBean;
            ClassRoomBean mClassRoomBean;
            TBookInfoBean mTBookInfoBean;
        }
    }
}
